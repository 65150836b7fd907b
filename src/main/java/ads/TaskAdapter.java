/*
 * Binds a fixed list of task rows into a RecyclerView, one inflated cell per row, coloured done or
 * open from two indexes fixed at construction.
 */
package ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroren.ckr.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The tasks strip: one cell a task, showing the row's values. Tasks before current are done; the
 * current one is done when isDone is 1.
 */
public final class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskHolder> {
    public final LayoutInflater inflater;
    public final ArrayList<HashMap<String, String>> tasks;
    public final int current;
    public final int isDone;

    public TaskAdapter(Context context, ArrayList<HashMap<String, String>> tasks, int current, int isDone) {
        this.inflater = LayoutInflater.from(context);
        this.tasks = tasks;
        this.current = current;
        this.isDone = isDone;
    }

    @NonNull
    @Override
    public TaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself.
        return new TaskHolder(inflater.inflate(R.layout.task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TaskHolder holder, int position) {
        // Values are joined with spaces in the HashMap's iteration order, which the map does not
        // fix.
        holder.text.setText(android.text.TextUtils.join(" ", tasks.get(position).values()));
        // With current 2, rows 0 and 1 are done and row 2 is open unless isDone is 1; any other
        // isDone value counts as not done.
        boolean done = position < current || (position == current && isDone == 1);
        holder.itemView.setBackgroundResource(done ? R.color.task_done : R.color.task_open);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public static final class TaskHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public TaskHolder(View itemView) {
            super(itemView);
            // The lookup is done once per holder, not on every bind.
            text = itemView.findViewById(R.id.task_item_text);
        }
    }
}
