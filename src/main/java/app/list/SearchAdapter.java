/*
 * Shows search results in a RecyclerView as a flat list: every primary item first, then every
 * secondary entry, with all rows built from the same card layout. getItemCount and getItemViewType
 * split adapter positions between the two lists. onCreateViewHolder picks a holder class from the
 * view type, and onBindViewHolder branches on that class. The bind step styles each card from the
 * shared AppSettings, AppLabels, FontProvider and night-mode flag, and marks the parts of each
 * title that match the stored query.
 */
package app.list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.utils.ActivityUtils;
import app.databinding.ItemCardBinding;
import app.shared.core.utils.FontProvider;
import app.shared.core.utils.ViewUtils;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.shared.core.models.PrimaryItem;
import app.shared.core.models.SearchEntry;

import java.util.List;

/**
 * Lists the search results: the primary items first, then the other entries.
 * Parts of the titles that match the query are highlighted.
 */

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public interface SearchAdapterCallback{
    }

    public SearchAdapterCallback callback;

    public Context context; //the context
    public boolean nightMode; //if the night mode is on
    public AppSettings settings; // the app settings
    public AppLabels labels; //the labels
    public List<PrimaryItem> primaryItems = null;//the primary items
    public List<SearchEntry> secondaryItems = null;//the other items
    public FontProvider fontProvider; //the font provider
    public String query; //the query


    /**
     * Stores the inputs as given. Binding needs both lists and the query to be non-null, because
     * getItemCount calls size() on both lists and the title highlighting calls contains() with the
     * query.
     */
    public SearchAdapter(List<PrimaryItem> primaryItems, List<SearchEntry> secondaryItems, Context context, AppLabels labels, AppSettings settings, FontProvider fontProvider, boolean nightMode, String query){

        this.context = context;
        this.nightMode = nightMode;
        this.settings = settings;
        this.labels = labels;
        this.primaryItems = primaryItems;
        this.secondaryItems = secondaryItems;
        this.fontProvider = fontProvider;
        this.query = query;

    }


    /**
     * The total is the sum of both lists. For example, 3 primary items and 2 entries give 5 rows,
     * at positions 0 to 4.
     */
    @Override
    public int getItemCount(){

        return primaryItems.size() + secondaryItems.size();

    }


    /**
     * Primary items take positions below primaryItems.size() and get type 2; every later position
     * gets type 3. With 3 primary items, position 2 gives type 2 and position 3 gives type 3,
     * which is secondary index 0. onCreateViewHolder must use the same two numbers.
     */
    @Override
    public int getItemViewType(int position) {

        if(position < primaryItems.size())
            return 2;
        else
            return 3;
    }


    /**
     * Which branch runs depends on the holder class that onCreateViewHolder chose for the view
     * type, not on the position. Each branch sets every optional view to visible or gone. A
     * recycled card can still carry the state of the row it showed before, so both cases are
     * written out.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position){

        if(holder instanceof PrimaryHolder){

            final PrimaryHolder primaryHolder = (PrimaryHolder) holder;

            // The marker block is shown only when the item has a marker value. The icon comes from
            // settings, and the layout gets a drawable from tintAndCreateBackground, to which the
            // shared corner radius and marker colour are added.
            if(ViewUtils.hasValue(primaryItems.get(position).getMarker())){

                primaryHolder.binding.markerLayout.setVisibility(View.VISIBLE);
                primaryHolder.binding.markerLayout.setVisibility(View.VISIBLE);
                primaryHolder.binding.markerIcon.setVisibility(View.VISIBLE);

                primaryHolder.binding.markerIcon.setIcon(ViewUtils.getIcon(settings.getMarkerIcon()));

                GradientDrawable markerBackground = ActivityUtils.tintAndCreateBackground(primaryHolder.binding.markerIcon, ViewUtils.parseColor(settings.getMarkerIconColor()), PorterDuff.Mode.SRC_IN);
                markerBackground.setCornerRadius(ActivityUtils.getCornerRadius(settings));
                markerBackground.setColor(ViewUtils.parseColor(settings.getMarkerColor()));

                primaryHolder.binding.markerLayout.setBackground(markerBackground);

            }else{

                primaryHolder.binding.markerLayout.setVisibility(View.GONE);

            }

            // Primary rows never show the entry icon. Only secondary rows can turn it on,
            // depending on a setting.
            primaryHolder.binding.entryIcon.setVisibility(View.GONE);

            // Each bind creates a new rounded background for the type label, so cards do not share
            // one drawable's state.
            GradientDrawable typeBackground = new GradientDrawable();
            typeBackground.setCornerRadius(ActivityUtils.getCornerRadius(settings));
            typeBackground.setColor(ViewUtils.getBackgroundColor(settings, context, nightMode, settings.getTypeBackgroundColor(), 1));

            primaryHolder.binding.typeView.setBackground(typeBackground);

            ActivityUtils.applyFont(settings, fontProvider,false, primaryHolder.binding.typeView);
            primaryHolder.binding.typeView.setTextColor(ViewUtils.nightAwareColor(context,nightMode,settings.getTypeTextColor(),4));

            // A primary item's label is picked in order. eventOrTask 1 gives the task label.
            // Otherwise allDay 0 gives the open-event label when doneStatus is -1 and the
            // done-event label for any other status. allDay 1 gives the all-day label. Any other
            // allDay value falls to listElement. For example, eventOrTask 0, allDay 2 and
            // listElement "duty" give the duty label, and a listElement that is neither "object"
            // nor "duty" gives the duty-list label.
            PrimaryItem primaryItem = primaryItems.get(position);
            int eventOrTask = primaryItem.getEventOrTask();
            int allDay = primaryItem.getAllDay();
            int doneStatus = primaryItem.getDoneStatus();
            String listElement = primaryItem.getListElement();

            if(eventOrTask == 1){

                primaryHolder.binding.typeView.setText(labels.getTaskLabel());

            }else if(allDay == 0){

                if(doneStatus == -1){
                    primaryHolder.binding.typeView.setText(labels.getOpenEventLabel());
                }else{
                    primaryHolder.binding.typeView.setText(labels.getDoneEventLabel());
                }

            }else if(allDay == 1){

                primaryHolder.binding.typeView.setText(labels.getAllDayLabel());

            }else{

                if(listElement.equals("object")){
                    primaryHolder.binding.typeView.setText(labels.getObjectLabel());
                }else if(listElement.equals("duty")){
                    primaryHolder.binding.typeView.setText(labels.getDutyLabel());
                }else{
                    primaryHolder.binding.typeView.setText(labels.getDutyListLabel());
                }

            }

            primaryHolder.binding.card.setCardBackgroundColor(ViewUtils.getBackgroundColor(settings, context, nightMode, settings.getCardBackgroundColor(), 5));
            primaryHolder.binding.card.setRadius(ViewUtils.dpToPx(ViewUtils.toInt(settings.getCardCornerRadius(),10)));
            primaryHolder.binding.innerCard.setRadius(ViewUtils.dpToPx(ViewUtils.toInt(settings.getInnerCardRadius(),10)));

            // With showDate set to "1", ViewUtils.fillDateViews fills the date card from the item.
            // Any other value hides the whole date layout.
            if(settings.getShowDate().equals("1")){

                ViewUtils.fillDateViews(context, primaryItems.get(position), fontProvider, settings, labels, primaryHolder.binding.dateLayout, primaryHolder.binding.dateDay, primaryHolder.binding.dateMonth, primaryHolder.binding.dateYear, primaryHolder.binding.dateTime,  primaryHolder.binding.dateCard, nightMode, "");

            }else{

                primaryHolder.binding.dateLayout.setVisibility(View.GONE);

            }

            // The info row is hidden when all three global flags are "0", or when all three
            // search-specific flags are "0". Neither check sets it back to visible.
            if(settings.getShowTime().equals("0") && settings.getShowDuration().equals("0") && settings.getShowStatus().equals("0")){
                primaryHolder.binding.infoLayout.setVisibility(View.GONE);
            }

            if(settings.getSearchShowTime().equals("0") && settings.getSearchShowDuration().equals("0") && settings.getSearchShowStatus().equals("0")){
                primaryHolder.binding.infoLayout.setVisibility(View.GONE);
            }

            // Time, duration and status each appear only when both the global flag and the
            // matching search flag are "1". If global showTime is "1" but searchShowTime is "0",
            // the time view is gone.
            if(settings.getShowTime().equals("1") && settings.getSearchShowTime().equals("1")){

                primaryHolder.binding.timeView.setVisibility(View.VISIBLE);
                ActivityUtils.applyFont(settings, fontProvider,false, primaryHolder.binding.timeView);
                primaryHolder.binding.timeView.setTextColor(ViewUtils.nightAwareColor(context,nightMode,settings.getTimeColor(),3));
                primaryHolder.binding.timeView.setText(ViewUtils.localizeDigits(settings, primaryItems.get(position).getTime()));

            }else{

                primaryHolder.binding.timeView.setVisibility(View.GONE);

            }

            if(settings.getShowDuration().equals("1") && settings.getSearchShowDuration().equals("1")){

                primaryHolder.binding.durationIcon.setVisibility(View.VISIBLE);
                primaryHolder.binding.durationView.setVisibility(View.VISIBLE);
                primaryHolder.binding.durationIcon.setColorFilter(ViewUtils.nightAwareColor(context, nightMode, settings.getDurationIconColor(), 2), PorterDuff.Mode.SRC_IN);
                primaryHolder.binding.durationView.setTextColor(ViewUtils.nightAwareColor(context,nightMode,settings.getDurationColor(),3));
                ActivityUtils.applyFont(settings, fontProvider,false,primaryHolder.binding.durationView);

                // The duration text is written by ActivityUtils.bindSecondStat from the item, not
                // set directly from a getter here.
                ActivityUtils.bindSecondStat(primaryItems.get(position), settings, primaryHolder.binding.durationView);

            }else{

                primaryHolder.binding.durationIcon.setVisibility(View.GONE);
                primaryHolder.binding.durationView.setVisibility(View.GONE);

            }

            if(settings.getShowStatus().equals("1") && settings.getSearchShowStatus().equals("1")){

                primaryHolder.binding.statusIcon.setVisibility(View.VISIBLE);
                primaryHolder.binding.statusView.setVisibility(View.VISIBLE);
                primaryHolder.binding.statusIcon.setColorFilter(ViewUtils.nightAwareColor(context, nightMode, settings.getStatusIconColor(), 2), PorterDuff.Mode.SRC_IN);
                primaryHolder.binding.statusView.setTextColor(ViewUtils.nightAwareColor(context,nightMode,settings.getStatusColor(),3));
                ActivityUtils.applyFont(settings, fontProvider,false,primaryHolder.binding.statusView);
                primaryHolder.binding.statusView.setText(ViewUtils.localizeDigits(settings, primaryItems.get(position).getStatus()));

            }else{

                primaryHolder.binding.statusIcon.setVisibility(View.GONE);
                primaryHolder.binding.statusView.setVisibility(View.GONE);

            }

            String image = primaryItems.get(position).getImageUrl();

            // Image URLs shorter than two characters count as absent and hide the view. A null
            // URL would throw here.
            if(image.length() < 2){

                primaryHolder.binding.locationView.setVisibility(View.GONE);
            }else{

                primaryHolder.binding.locationView.setVisibility(View.VISIBLE);

                ViewUtils.loadImage(context, image, primaryHolder.binding.locationView, settings, nightMode);

            }

            // Start, top and bottom margins all take the configured inner-card margin after
            // dp-to-px conversion. The end margin keeps the value from the layout. The cast needs
            // the inner card's parent to be a LinearLayout.
            int margin = ViewUtils.dpToPx(ViewUtils.toInt(settings.getInnerCardMargin(),10));

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)primaryHolder.binding.innerCard.getLayoutParams();
            layoutParams.setMarginStart(margin);
            layoutParams.topMargin = margin;
            layoutParams.bottomMargin = margin;
            layoutParams.height = ViewUtils.dpToPx(ViewUtils.toInt(settings.getInnerCardHeight(),60));
            primaryHolder.binding.innerCard.setLayoutParams(layoutParams);

            // Padding is applied only when the configured value is above 1. For "8", dpToPx(8)
            // goes on the left and right, and half of it on the top and bottom. A value of 0 or 1
            // leaves the layout's padding as it is.
            int defaultPadding = 1;
            int padding = ViewUtils.toInt(settings.getContentPadding());
            if(padding > defaultPadding) {
                padding = ViewUtils.dpToPx(ViewUtils.toInt(settings.getContentPadding()));
                primaryHolder.binding.contentLayout.setPadding(padding, padding / 2, padding, padding / 2);
            }

            String title = primaryItems.get(position).getTitle();

            primaryHolder.binding.titleView.setText(title);
            ActivityUtils.applyTextStyle(settings, context, nightMode, 5, primaryHolder.binding.titleView);
            ActivityUtils.applyFont(settings, fontProvider,true, primaryHolder.binding.titleView);

            // Titles are cut to the configured number of lines. The font and text style are
            // applied first so the cut uses the final measurements.
            primaryHolder.binding.titleView.setMaxLines(ViewUtils.toInt(settings.getTitleMaxLines(),1));

            // Matching uses String.contains, so it is case-sensitive. A full-query match
            // highlights the whole query. Otherwise, a query with spaces is split on single spaces
            // and each word longer than one character is highlighted. For "red car" in the title
            // "car is red", the full phrase is not found, so "red" and "car" are each highlighted.
            // The empty strings that double spaces produce are skipped by the length check. A
            // one-word query that does not appear gets no highlight.
            if(title.contains(query)){

                ViewUtils.highlightText(settings.getHighlightColor(), primaryHolder.binding.titleView, query);

            }else if(query.contains(" ")) {

                String[] words = query.split(" ");

                for (int s = 0; s < words.length; s++) {
                    if (words[s].length() > 1) {
                        ViewUtils.highlightText(settings.getHighlightColor(), primaryHolder.binding.titleView, words[s]);
                    }
                }
            }

            // As with images, a subtitle shorter than two characters counts as empty and hides the
            // comment view. Otherwise the text, colour, font and line limit are set together.
            String comment = primaryItems.get(position).getSubtitle();

            if(comment.length() < 2 ){

                primaryHolder.binding.commentView.setVisibility(View.GONE);

            } else {

                primaryHolder.binding.commentView.setVisibility(View.VISIBLE);
                primaryHolder.binding.commentView.setText(comment);
                primaryHolder.binding.commentView.setTextColor(ViewUtils.nightAwareColor(context,nightMode,settings.getCommentColor(),3));
                ActivityUtils.applyFont(settings, fontProvider,false,primaryHolder.binding.commentView);
                primaryHolder.binding.commentView.setMaxLines(ViewUtils.toInt(settings.getCommentMaxLines(),1));


            }

            // The divider is shown between rows but never under the last row of the whole list.
            // With 5 rows, positions 0 to 3 can show it and position 4 cannot. This check spans
            // both lists, so the last primary row still gets a divider when entries follow it.
            if(settings.getShowDivider().equals("1") && position+1 < getItemCount()){

                primaryHolder.binding.divider.setVisibility(View.VISIBLE);

            } else {
                primaryHolder.binding.divider.setVisibility(View.GONE);
            }

            // The listener gets the adapter position. Primary items come first, so that position
            // is also the index into primaryItems.
            primaryHolder.binding.card.setOnClickListener(new SearchResultClickListener(primaryHolder, position));

        }else if(holder instanceof SecondaryHolder){

            final SecondaryHolder secondaryHolder = (SecondaryHolder) holder;

            // Secondary rows have no marker, date, status, duration or time. Those views are
            // hidden every time, because the shared card layout contains them.
            secondaryHolder.binding.markerLayout.setVisibility(View.GONE);

            secondaryHolder.binding.card.setCardBackgroundColor(ViewUtils.getBackgroundColor(settings, context, nightMode, settings.getCardBackgroundColor(), 5));
            secondaryHolder.binding.card.setRadius(ViewUtils.dpToPx(ViewUtils.toInt(settings.getCardCornerRadius(),10)));
            secondaryHolder.binding.innerCard.setRadius(ViewUtils.dpToPx(ViewUtils.toInt(settings.getInnerCardRadius(),10)));

            secondaryHolder.binding.dateLayout.setVisibility(View.GONE);
            secondaryHolder.binding.statusIcon.setVisibility(View.GONE);
            secondaryHolder.binding.statusView.setVisibility(View.GONE);
            secondaryHolder.binding.durationIcon.setVisibility(View.GONE);
            secondaryHolder.binding.durationView.setVisibility(View.GONE);
            secondaryHolder.binding.timeView.setVisibility(View.GONE);

            // The entry icon is shown only when showEntryIcon is "1". It is then tinted with the
            // configured entry icon colour.
            if(settings.getShowEntryIcon().equals("1")) {

                secondaryHolder.binding.entryIcon.setVisibility(View.VISIBLE);
                secondaryHolder.binding.entryIcon.setIcon(ViewUtils.getIcon(settings.getEntryIcon()));
                secondaryHolder.binding.entryIcon.setColorFilter(ViewUtils.nightAwareColor(context, nightMode, settings.getEntryIconColor(), 4), PorterDuff.Mode.SRC_IN);

            }else{

                secondaryHolder.binding.entryIcon.setVisibility(View.GONE);

            }

            // The label background passes the literal colour string "#eeeeee" to
            // getBackgroundColor instead of a settings colour. The label text uses the comment
            // colour, and the text is always the fixed search-entry label.
            GradientDrawable typeBackground = new GradientDrawable();
            typeBackground.setCornerRadius(ActivityUtils.getCornerRadius(settings));
            typeBackground.setColor(ViewUtils.getBackgroundColor(settings, context, nightMode, "#eeeeee", 1));

            secondaryHolder.binding.typeView.setBackground(typeBackground);

            ActivityUtils.applyFont(settings, fontProvider,false, secondaryHolder.binding.typeView);
            secondaryHolder.binding.typeView.setTextColor(ViewUtils.nightAwareColor(context,nightMode,settings.getCommentColor(),4));

            secondaryHolder.binding.typeView.setText(labels.getSearchEntryLabel());

            // Secondary rows use an offset index, position minus primaryItems.size(). With 3
            // primary items, position 4 reads entry 1.
            String image = secondaryItems.get(position - primaryItems.size()).getImage();

            if(image.length() < 2){
                secondaryHolder.binding.locationView.setVisibility(View.GONE);
            }else{
                secondaryHolder.binding.locationView.setVisibility(View.VISIBLE);
                ViewUtils.loadImage(context, image, secondaryHolder.binding.locationView, settings, nightMode);
            }

            // The margins, height and padding follow the same rules as the primary branch, so both
            // kinds of card line up.
            int margin = ViewUtils.dpToPx(ViewUtils.toInt(settings.getInnerCardMargin(),10));

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)secondaryHolder.binding.innerCard.getLayoutParams();
            layoutParams.setMarginStart(margin);
            layoutParams.topMargin = margin;
            layoutParams.bottomMargin = margin;

            layoutParams.height = ViewUtils.dpToPx(ViewUtils.toInt(settings.getInnerCardHeight(),60));
            secondaryHolder.binding.innerCard.setLayoutParams(layoutParams);

            int defaultPadding = 1;
            int padding = ViewUtils.toInt(settings.getContentPadding());
            if(padding > defaultPadding) {
                padding = ViewUtils.dpToPx(ViewUtils.toInt(settings.getContentPadding()));
                secondaryHolder.binding.contentLayout.setPadding(padding, padding/2, padding, padding/2);
            }

            String title = secondaryItems.get(position - primaryItems.size()).getTitle();

            secondaryHolder.binding.titleView.setText(title);
            ActivityUtils.applyTextStyle(settings, context, nightMode, 5, secondaryHolder.binding.titleView);
            ActivityUtils.applyFont(settings, fontProvider,true,secondaryHolder.binding.titleView);

            secondaryHolder.binding.titleView.setMaxLines(ViewUtils.toInt(settings.getTitleMaxLines(),1));

            // Title highlighting works the same way as for primary rows. The full query is tried
            // first, and only when it is missing are the space-separated words longer than one
            // character highlighted.
            if(title.contains(query)){

                ViewUtils.highlightText(settings.getHighlightColor(), secondaryHolder.binding.titleView, query);

            }else if(query.contains(" ")){

                String[] words = query.split(" ");

                for(int s = 0; s < words.length;s++){
                    if(words[s].length() > 1) {
                        ViewUtils.highlightText(settings.getHighlightColor(), secondaryHolder.binding.titleView, words[s]);
                    }
                }

            }

            String comment = secondaryItems.get(position - primaryItems.size()).getSubtitle();

            if(comment.length() < 2 ){

                secondaryHolder.binding.commentView.setVisibility(View.GONE);

            } else {

                secondaryHolder.binding.commentView.setVisibility(View.VISIBLE);
                secondaryHolder.binding.commentView.setText(comment);
                secondaryHolder.binding.commentView.setTextColor(ViewUtils.nightAwareColor(context,nightMode,settings.getCommentColor(),3));
                ActivityUtils.applyFont(settings, fontProvider,false,secondaryHolder.binding.commentView);
                secondaryHolder.binding.commentView.setMaxLines(ViewUtils.toInt(settings.getCommentMaxLines(),1));

            }

            // The divider check uses the adapter position against the total count, not the index
            // into secondaryItems. That keeps the last row of the whole list without a divider.
            if(settings.getShowDivider().equals("1") && position + 1 < getItemCount()){

                secondaryHolder.binding.divider.setVisibility(View.VISIBLE);

            } else {
                secondaryHolder.binding.divider.setVisibility(View.GONE);
            }

            // Unlike the primary listener, this one gets the offset index into secondaryItems, not
            // the adapter position.
            secondaryHolder.binding.card.setOnClickListener(new SearchHistoryClickListener(secondaryHolder, position - primaryItems.size()));

        }

    }


    /**
     * Both view types inflate the same ItemCardBinding, and the holder class alone later chooses
     * the bind branch. A view type other than 2 or 3 throws a RuntimeException, so any new type
     * returned by getItemViewType needs a case here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

        ItemCardBinding binding = ItemCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        if(viewType == 2){

            return new PrimaryHolder(binding);

        }else if(viewType == 3){

            return new SecondaryHolder(binding);

        }else{

            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");

        }
    }


    /**
     * Holds the card binding for a primary row. Its adapter field points to the enclosing
     * SearchAdapter instance.
     */
    public class PrimaryHolder extends RecyclerView.ViewHolder{

        public ItemCardBinding binding ;
        public SearchAdapter adapter = SearchAdapter.this;

        public PrimaryHolder(final ItemCardBinding binding){
            super(binding.root);
            this.binding = binding;
        }
    }


    /**
     * Holds the card binding for a secondary entry. It has the same shape as PrimaryHolder, but as
     * a separate class it is recycled separately and selects the secondary bind branch.
     */
    public class SecondaryHolder extends RecyclerView.ViewHolder{

        public ItemCardBinding binding ;
        public SearchAdapter adapter = SearchAdapter.this;

        public SecondaryHolder(final ItemCardBinding binding){
            super(binding.root);
            this.binding = binding;
        }
    }

}
