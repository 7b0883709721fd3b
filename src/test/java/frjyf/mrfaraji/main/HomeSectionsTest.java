/*
 * Builds MainActivity with a chosen list of home sections and checks what each section shows and
 * what a tap opens. home clones the config's first homeItems entry for each section, overlays the
 * section's JSON on the clone, and starts the screen through MainScreen. It then waits until the
 * last section has children. Rows are read from each section's RecyclerView after a manual layout,
 * and a tap is judged by the intent MainActivity starts.
 */
package frjyf.mrfaraji.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import frjyf.mrfaraji.R;
import frjyf.mrfaraji.TestSupport;
import ir.almelix.mpapp.activities.MainActivity;
import ir.almelix.mpapp.activities.PostActivity;
import ir.almelix.mpapp.activities.QuizActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeSectionsTest extends TestSupport {
    /**
     * A links section whose one link gives the section a child; most tests end their list with it,
     * so the wait in home has a last section that fills.
     */
    private static final String LINKS = "{'kind':'links','links':[{'type':'131','id':'2','title':'Notebook link'}]}";

    /** MainActivity with just these home sections (JSON), after the last one has loaded. */
    private static MainActivity home(String... sections) throws Exception {
        MainActivity activity = MainScreen.start(config -> {
            JsonArray list = new JsonArray();
            for (String section : sections) {
                // Gson's JsonParser reads the single-quoted JSON leniently. deepCopy keeps every
                // clone apart from the original and from the others, so keys added for one section
                // never reach another, and a section's keys replace the copied ones.
                JsonObject item = config.getAsJsonArray("homeItems").get(0).getAsJsonObject().deepCopy();
                JsonParser.parseString(section).getAsJsonObject().entrySet().forEach(e -> item.add(e.getKey(), e.getValue()));
                list.add(item);
            }
            config.add("homeItems", list);
        });
        MainScreen.pass(Duration.ofSeconds(5));
        TestSupport.idleUntil(() -> section(activity, sections.length - 1).getChildCount() > 0);
        return activity;
    }

    private static LinearLayout section(MainActivity activity, int index) {
        LinearLayout root = activity.binding.main.mainMenuRoot;
        // Home sections are the last children of mainMenuRoot, one per homeItems entry, so index
        // counts back from the end. For example, with 6 children and 3 sections, section 0 is
        // child 3.
        return (LinearLayout) root.getChildAt(root.getChildCount() - activity.appData.getHomeItems().size() + index);
    }

    /** The rows of a section's card list, laid out. */
    private static List<View> rows(MainActivity activity, int index) {
        RecyclerView list = (RecyclerView) section(activity, index).getChildAt(0);
        // A 4000 px wide pass, at most 2000 px tall, lays out these short lists. Only rows
        // actually laid out are returned, not every adapter item.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 4000, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(list.getChildAt(i));
        return rows;
    }

    private static List<String> titles(MainActivity activity, int index) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(activity, index))
            titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        return titles;
    }

    private static Intent opened(MainActivity activity, View view) {
        view.performClick();
        // getNextStartedActivity also removes the intent it returns, so each tap's start is read
        // exactly once.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void postSectionsShowTheServersPostsByTypeCategoryOrIdsAndOpenATappedOne() throws Exception {
        MainActivity activity = home("{'kind':'posts','source':'type','value':'post'}",
                "{'kind':'posts','source':'cat','value':'2','orderBy':'price desc','limit':'1'}",
                "{'kind':'posts','source':'ids','value':'3'}", LINKS);
        // Source type post is expected to give only Welcome. Category 2 sorted by price descending
        // with limit 1 gives Backpack, and ids 3 gives that one item.
        assertEquals(List.of("Welcome"), titles(activity, 0));
        assertEquals(List.of("Backpack"), titles(activity, 1));
        assertEquals(List.of("Weekly quiz"), titles(activity, 2));

        Intent post = opened(activity, rows(activity, 0).get(0).findViewById(R.id.card));
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        // A post card opens PostActivity with its id as a string extra, while item 3 opens
        // QuizActivity, so the target screen follows the item, not the section.
        assertEquals("1", post.getStringExtra("id"));
        Intent quiz = opened(activity, rows(activity, 2).get(0).findViewById(R.id.card));
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
    }

    @Test
    public void aHeaderImageRowOpensTheSectionsHeaderLink() throws Exception {
        MainActivity activity = home("{'kind':'posts','source':'ids','value':'1','headerImage':'file:///none.png',"
                + "'headerLink':{'type':'100','id':'3'}}", LINKS);
        List<View> rows = rows(activity, 0);
        // A header image adds a first row whose card is hidden, so the header row plus the one
        // post make two rows.
        assertEquals(2, rows.size());
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.card).getVisibility());
        Intent header = opened(activity, rows.get(0).findViewById(R.id.header_image));
        // The header tap opens the headerLink's id, 3, not the section's own post, 1.
        assertEquals("3", header.getStringExtra("id"));
    }

    @Test
    public void entryAndLinkSectionsOpenTheirTargets() throws Exception {
        MainActivity activity = home("{'kind':'entries','entries':[{'id':'1','title':'An entry','subtitle':'','image':''}]}", LINKS);
        assertEquals(List.of("An entry"), titles(activity, 0));
        Intent entry = opened(activity, rows(activity, 0).get(0).findViewById(R.id.card));
        assertEquals(PostActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("1", entry.getStringExtra("id"));

        // A links section holds its TextViews directly instead of a RecyclerView, so the first
        // child is the link itself.
        TextView link = (TextView) section(activity, 1).getChildAt(0);
        assertEquals("Notebook link", link.getText().toString());
        assertEquals("2", opened(activity, link).getStringExtra("id"));
    }

    @Test
    public void anOfferCountdownTicksDown() throws Exception {
        MainActivity activity = home("{'kind':'posts','source':'ids','value':'4'}", LINKS);
        // Item 4 is expected to show a countdown. Its text must change after two more seconds of
        // MainScreen time, which shows it keeps ticking rather than being drawn once.
        TextView countdown = rows(activity, 0).get(0).findViewById(R.id.countdown_text);
        assertEquals(View.VISIBLE, rows(activity, 0).get(0).findViewById(R.id.countdown_layout).getVisibility());
        String before = countdown.getText().toString();
        MainScreen.pass(Duration.ofSeconds(2));
        assertNotEquals(before, countdown.getText().toString());
    }

    @Test
    public void anEmptyOrFailedSectionShowsNothingOrItsErrorAndTheNextOneStillLoads() throws Exception {
        MainActivity activity = home("{'kind':'posts','source':'type','value':'nothing'}",
                "{'kind':'posts','source':'type','value':'post','limit':'x'}", LINKS);
        // A type with no posts leaves the section with no children, not an error row. A limit that
        // is not a number puts the error text in place of the list. The links section after both
        // still gets its one link.
        assertEquals(0, section(activity, 0).getChildCount());
        assertEquals("limit is not a number: x", ((TextView) section(activity, 1).getChildAt(0)).getText().toString());
        assertEquals(1, section(activity, 2).getChildCount());
    }
}
