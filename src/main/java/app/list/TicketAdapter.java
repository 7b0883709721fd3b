/*
 * Shows support tickets as cards with a number, subject, date, and colored priority and status
 * badges. The constructor takes its settings and labels from the AppComponent. onCreateViewHolder
 * inflates the ticket row and builds its binding by looking up each required view in turn, failing
 * with the ID of the first one it cannot find. bind applies fonts and text styles, fills in the
 * text, then maps the priority number and status string to a label and a rounded background color.
 */
package app.list;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import frjyf.mrfaraji.R;

import app.shared.core.utils.ActivityUtils;

import app.databinding.TicketItemBinding;

import app.shared.core.utils.FontProvider;
import app.shared.core.utils.ViewUtils;

import app.shared.core.models.AppComponent;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.model.TicketItem;

import java.util.List;

public class TicketAdapter extends RecyclerView.Adapter {

    /**
     * The list is held by reference and read on each bind and count, so any change to it needs an
     * adapter notification.
     */
    public List<TicketItem> tickets;
    public AppSettings settings;
    public FontProvider fontProvider;
    public AppLabels strings;

    public AppCompatActivity activity;
    public boolean nightMode;
    public TicketListener listener;

    /**
     * Settings and labels are read once here, so the adapter keeps using these objects even if the
     * component later returns different ones.
     */
    public TicketAdapter(List<TicketItem> tickets, AppComponent appComponent, FontProvider fontProvider, AppCompatActivity activity, boolean nightMode) {
        this.tickets = tickets;
        settings = appComponent.getSettings();
        strings = appComponent.getTexts();
        this.fontProvider = fontProvider;
        this.activity = activity;
        this.nightMode = nightMode;
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((TicketHolder) viewHolder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView attaches item views
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket, parent, false);
        // missingId is advanced before each lookup, so when a lookup returns null it holds the ID
        // of that first missing view.
        int missingId = R.id.card;
        CardView card = view.findViewById(R.id.card);
        if (card != null) {
            missingId = R.id.date;
            TextView date = view.findViewById(R.id.date);
            if (date != null) {
                missingId = R.id.number;
                TextView number = view.findViewById(R.id.number);
                if (number != null) {
                    missingId = R.id.priority_text;
                    TextView priorityText = view.findViewById(R.id.priority_text);
                    if (priorityText != null) {
                        missingId = R.id.priority_value;
                        TextView priorityValue = view.findViewById(R.id.priority_value);
                        if (priorityValue != null) {
                            // The row's root view must be a LinearLayout; any other root type
                            // throws ClassCastException here.
                            LinearLayout root = (LinearLayout) view;
                            missingId = R.id.status_text;
                            TextView statusText = view.findViewById(R.id.status_text);
                            if (statusText != null) {
                                missingId = R.id.status_value;
                                TextView statusValue = view.findViewById(R.id.status_value);
                                if (statusValue != null) {
                                    missingId = R.id.subject;
                                    TextView subject = view.findViewById(R.id.subject);
                                    if (subject != null) {
                                        // The root LinearLayout fills two constructor slots: the
                                        // root view and the layout argument between priorityValue
                                        // and statusText.
                                        TicketItemBinding binding = new TicketItemBinding(root, card, date, number,
                                                priorityText, priorityValue, root, statusText, statusValue, subject);
                                        return new TicketHolder(binding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name of the first missing view is put into the exception message, for
        // example a layout without the subject view fails naming that ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public class TicketHolder extends RecyclerView.ViewHolder {

        public TicketItemBinding binding;

        public TicketHolder(TicketItemBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }

        public void bind(int position) {

            // All fonts and styles are applied again on every bind, so a recycled holder never
            // keeps styling from an earlier ticket.
            TicketItem ticket = tickets.get(position);
            ActivityUtils.applyFont(settings, fontProvider, false, binding.date);
            ActivityUtils.applyFont(settings, fontProvider, true, binding.number);
            ActivityUtils.applyFont(settings, fontProvider, true, binding.subject);
            ActivityUtils.applyFont(settings, fontProvider, false, binding.priorityText);
            ActivityUtils.applyFont(settings, fontProvider, true, binding.priorityValue);
            ActivityUtils.applyFont(settings, fontProvider, false, binding.statusText);
            ActivityUtils.applyFont(settings, fontProvider, true, binding.statusValue);

            // The date uses the muted style, while number, subject and both captions use the
            // regular style; the two badge values are left to the white text set below.
            ActivityUtils.applyMutedTextStyle(settings, activity, nightMode, 2, binding.date);
            ActivityUtils.applyTextStyle(settings, activity, nightMode, 5, binding.number);
            ActivityUtils.applyTextStyle(settings, activity, nightMode, 5, binding.subject);
            ActivityUtils.applyTextStyle(settings, activity, nightMode, 5, binding.priorityText);
            ActivityUtils.applyTextStyle(settings, activity, nightMode, 5, binding.statusText);

            // Badge text is fixed to white, whatever the theme, because it sits on the colored
            // priority and status backgrounds.
            binding.priorityValue.setTextColor(Color.WHITE);
            binding.statusValue.setTextColor(Color.WHITE);

            // The number gets a leading "#", for example ticket 42 shows as "#" followed by 42 as
            // formatted by ViewUtils.formatNumber.
            binding.number.setText(ActivityUtils.newStringBuilder("#").append(ViewUtils.formatNumber(settings, ticket.getNumber())).toString());
            binding.subject.setText(ticket.getSubject());
            binding.priorityText.setText(strings.getPriorityTitle());
            binding.statusText.setText(strings.getStatusTitle());
            binding.date.setText(ViewUtils.localizeDigits(settings, ticket.getDate()));

            // A new drawable is built on each bind, so recycled rows never share one mutable
            // background between badges.
            GradientDrawable priorityBackground = new GradientDrawable();
            priorityBackground.setCornerRadius(ActivityUtils.getCornerRadius(settings));
            // Priorities 2 and 3 have their own text and color. Priority 1 and any other value,
            // such as 0 or 7, fall back to the priority 1 text and color.
            switch (ticket.getPriority()) {
                case 2:
                    binding.priorityValue.setText(strings.getPriority2Text());
                    priorityBackground.setColor(ViewUtils.parseColor(settings.getPriority2Color()));
                    break;
                case 3:
                    binding.priorityValue.setText(strings.getPriority3Text());
                    priorityBackground.setColor(ViewUtils.parseColor(settings.getPriority3Color()));
                    break;
                case 1:
                default:
                    binding.priorityValue.setText(strings.getPriority1Text());
                    priorityBackground.setColor(ViewUtils.parseColor(settings.getPriority1Color()));
                    break;
            }
            binding.priorityValue.setBackground(priorityBackground);

            GradientDrawable statusBackground = new GradientDrawable();
            statusBackground.setCornerRadius(ActivityUtils.getCornerRadius(settings));
            // Statuses are matched as exact lowercase strings. "closed" and any unmatched value
            // use the closed text and color, and a null status throws NullPointerException from
            // the string switch.
            switch (ticket.getStatus()) {
                case "working":
                    binding.statusValue.setText(strings.getWorkingText());
                    statusBackground.setColor(ViewUtils.parseColor(settings.getWorkingColor()));
                    break;
                case "waiting":
                    binding.statusValue.setText(strings.getWaitingText());
                    statusBackground.setColor(ViewUtils.parseColor(settings.getWaitingColor()));
                    break;
                case "answered":
                    binding.statusValue.setText(strings.getAnsweredText());
                    statusBackground.setColor(ViewUtils.parseColor(settings.getAnsweredColor()));
                    break;
                case "useranswered":
                    binding.statusValue.setText(strings.getUserAnsweredText());
                    statusBackground.setColor(ViewUtils.parseColor(settings.getUserAnsweredColor()));
                    break;
                case "closed":
                default:
                    binding.statusValue.setText(strings.getClosedText());
                    statusBackground.setColor(ViewUtils.parseColor(settings.getClosedColor()));
                    break;
            }
            binding.statusValue.setBackground(statusBackground);

            // The card uses the ticket card color and the same shared corner radius as both
            // badges.
            binding.card.setCardBackgroundColor(ViewUtils.getBackgroundColor(settings, activity, nightMode, settings.getTicketCardColor(), 5));
            binding.card.setRadius(ActivityUtils.getCornerRadius(settings));

            // The listener captures position at bind time, so the list must be rebound after items move.
            binding.card.setOnClickListener(new TicketClickListener(this, position));
        }
    }

    public interface TicketListener {
    }
}
