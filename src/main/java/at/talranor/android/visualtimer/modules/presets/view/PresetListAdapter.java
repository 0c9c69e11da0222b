/*
 * Shows Realm-backed preset timers as rows. Each row has a name, a duration label and a
 * TimePieView wedge in the timer's color, drawn in the direction passed to the constructor. Taps
 * and long presses on a row pass that row's Timer to the ItemClickListener supplied at
 * construction.
 */
package at.talranor.android.visualtimer.modules.presets.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.talranor.android.visualtimer.R;
import at.talranor.android.visualtimer.data.Timer;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

public class PresetListAdapter extends RealmRecyclerViewAdapter<Timer, PresetListAdapter.ViewHolder> {

  private final ItemClickListener listener;
  private final String direction;

  public PresetListAdapter(OrderedRealmCollection<Timer> data, ItemClickListener listener,
                           String direction) {
    super(data);
    this.listener = listener;
    this.direction = direction;
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.list_item_preset, parent, false);
    return new ViewHolder(itemView);
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    Timer timer = getData().get(position);
    ItemClickListener listener = this.listener;

    holder.timePieView.setColor(timer.getColor());
    holder.timePieView.setDirection(this.direction);
    holder.name.setText(timer.getName());
    // Durations up to one minute are shown in seconds and multiplied by 60, so the pie treats
    // seconds as minutes. For example, 45000 ms reads "45 sec" and becomes 2700000 ms, a 270
    // degree wedge, while 300000 ms reads "5 min" and draws 30 degrees.
    if (timer.getDurationMs() <= 60000L) {
      holder.duration.setText((timer.getDurationMs() / 1000) + " sec");
      holder.timePieView.setDuration((timer.getDurationMs() * 60));
    } else {
      // Integer division drops partial minutes, so 90000 ms reads "1 min".
      holder.duration.setText((timer.getDurationMs() / 60000L) + " min");
      holder.timePieView.setDuration((timer.getDurationMs()));
    }

    holder.itemView.setOnClickListener(v -> {
      listener.onItemClick(timer);
    });

    holder.itemView.setOnLongClickListener(v -> {
      listener.onItemLongClick(timer);
      // Returning true consumes the long press, so it does not also count as a click.
      return true;
    });
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.list_item_preset_color) public TimePieView timePieView;
    @BindView(R.id.list_item_preset_name) public TextView name;
    @BindView(R.id.list_item_preset_duration) public TextView duration;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  interface ItemClickListener {
    void onItemClick(Timer timer);

    void onItemLongClick(Timer timer);
  }
}
