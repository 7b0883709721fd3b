/*
 * Tests SearchActivity, opened with a query, against the StandInServer: the order of results,
 * highlighting of the query, the empty and blank cases, what each tapped row opens and how post
 * rows are labelled. search() opens the activity and waits for either an adapter or the
 * nothing-found view. row() lays out the results list and returns the holder at a position. The
 * last test sets its own SearchAdapter on the list to check labels and highlighting without a
 * server query.
 */
package frjyf.mrfaraji;

import static frjyf.mrfaraji.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.list.SearchAdapter;
import app.shared.core.models.PrimaryItem;
import ir.almelix.mpapp.activities.PostActivity;
import ir.almelix.mpapp.activities.QuizActivity;
import ir.almelix.mpapp.activities.SearchActivity;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends TestSupport {

    /**
     * A blank query reaches neither end state, so it must not be passed here; the blank-query
     * tests wait on the query text instead.
     */
    private static SearchActivity search(String query) {
        SearchActivity a = open(SearchActivity.class, "153", query);
        TestSupport.idleUntil(() -> a.binding.results.getAdapter() != null
                || a.binding.nothingFoundView.getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Measures and lays out at 1080 by 1920 on every call so the holder at the given position is
     * bound; positions outside that area would return null.
     */
    private static RecyclerView.ViewHolder row(SearchActivity a, int position) {
        RecyclerView rv = a.binding.results;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void postsComeFirstThenEntriesWithTheQueryHighlighted() {
        TestSupport.server();
        // For "Week" one post and one entry match. The post comes first with one highlighted span,
        // and the entry row is typed "Entry".
        SearchActivity a = search("Week");
        assertEquals(2, a.binding.results.getAdapter().getItemCount());
        SearchAdapter.PrimaryHolder post = (SearchAdapter.PrimaryHolder) row(a, 0);
        assertEquals("Weekly quiz", post.binding.titleView.getText().toString());
        Spanned title = (Spanned) post.binding.titleView.getText();
        assertEquals(1, title.getSpans(0, title.length(), BackgroundColorSpan.class).length);
        SearchAdapter.SecondaryHolder entry = (SearchAdapter.SecondaryHolder) row(a, 1);
        assertEquals("Weekly news archive", entry.binding.titleView.getText().toString());
        assertEquals("Entry", entry.binding.typeView.getText().toString());
    }

    @Test
    public void noMatchShowsNothingFoundAndABlankQuerySendsNothing() {
        TestSupport.server();
        assertEquals(View.VISIBLE, search("zzz").binding.nothingFoundView.getVisibility());

        // A query of two spaces fills the field but sets no adapter, and shows neither the loading
        // view nor the empty view.
        SearchActivity blank = open(SearchActivity.class, "153", "  ");
        TestSupport.idleUntil(() -> blank.binding.query.getText().toString().equals("  "));
        assertNull(blank.binding.results.getAdapter());
        assertEquals(View.GONE, blank.binding.loading.getVisibility());
        assertEquals(View.GONE, blank.binding.nothingFoundView.getVisibility());
    }

    @Test
    public void aTappedPostOpensItAndATappedEntryOpensAsPost100() {
        TestSupport.server();
        SearchActivity a = search("Week");
        // The first row's post opens QuizActivity with id 3, and the entry opens PostActivity with
        // id 1.
        row(a, 0).itemView.findViewById(R.id.card).performClick();
        Intent post = shadowOf(a).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("3", post.getStringExtra("id"));
        row(a, 1).itemView.findViewById(R.id.card).performClick();
        Intent entry = shadowOf(a).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("1", entry.getStringExtra("id"));
    }

    @Test
    public void aPostRowIsLabelledByItsFlagsAndAQueryNotInTheTitleIsHighlightedWordByWord() {
        TestSupport.server();
        // Opening with a blank query leaves an idle activity whose list this test fills itself.
        SearchActivity a = open(SearchActivity.class, "153", "  ");
        TestSupport.idleUntil(() -> a.binding.query.getText().toString().equals("  "));
        // Each string adds one flag set to an otherwise identical post, and the labels below match
        // by index. For example, doneStatus:-1 gives "Open" and allDay:2 with an empty listElement
        // gives "Duty list".
        String[] flags = {"eventOrTask:1", "doneStatus:-1", "doneStatus:0", "allDay:1",
                "allDay:2,listElement:'object'", "allDay:2,listElement:'duty'", "allDay:2,listElement:''"};
        List<String> posts = new ArrayList<>();
        for (String f : flags) {
            posts.add("{title:'Team notes of the meeting',subtitle:'',imageUrl:''," + f + "}");
        }
        List<PrimaryItem> items = PrimaryItem.listFromJson("[" + String.join(",", posts) + "]");
        // The query "meeting Team x" does not occur as a whole in the title, so its words are
        // highlighted one by one. "x" matches nothing and adds no span, and the spans come back as
        // "meeting" then "Team".
        a.binding.results.setAdapter(new SearchAdapter(items, new ArrayList<>(), a, a.texts, a.settings, a.fontProvider,
                false, "meeting Team x"));
        String[] labels = {"Task", "Open", "Done", "All day", "Object", "Duty", "Duty list"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((SearchAdapter.PrimaryHolder) row(a, i)).binding.typeView.getText().toString());
        }
        Spanned title = (Spanned) ((SearchAdapter.PrimaryHolder) row(a, 0)).binding.titleView.getText();
        List<String> highlighted = new ArrayList<>();
        for (BackgroundColorSpan span : title.getSpans(0, title.length(), BackgroundColorSpan.class)) {
            highlighted.add(title.subSequence(title.getSpanStart(span), title.getSpanEnd(span)).toString());
        }
        assertEquals(List.of("meeting", "Team"), highlighted);
    }
}
