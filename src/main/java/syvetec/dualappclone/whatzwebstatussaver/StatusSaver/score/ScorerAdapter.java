/*
 * Binds Scorer objects to rows inflated from item_scorer, showing each user's name and score. It
 * keeps a reference to the caller's list, so the row count and contents follow whatever the owner
 * puts in it once the owner calls notifyDataSetChanged.
 */
package syvetec.dualappclone.whatzwebstatussaver.StatusSaver.score;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import syvetec.dualappclone.whatzwebstatussaver.Models.Scorer;
import syvetec.dualappclone.whatzwebstatussaver.R;

public class ScorerAdapter extends RecyclerView.Adapter<ScorerAdapter.ScorerViewHolder> {
    private Context context;
    /**
     * Not copied; the owning activity mutates this list.
     */
    private ArrayList<Scorer> scorerList;

    public ScorerAdapter(Context context, ArrayList<Scorer> scorerList) {
        this.context = context;
        this.scorerList = scorerList;
    }

    @Override
    public ScorerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scorer,
            parent, false);

        return new ScorerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ScorerViewHolder holder, int position) {
        holder.tvUserName.setText(scorerList.get(position).getUserName());
        holder.tvPoints.setText(scorerList.get(position).getScore());
    }

    @Override
    public int getItemCount() {
        return scorerList.size();
    }

    public class ScorerViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName;
        TextView tvPoints;

        public ScorerViewHolder(View itemView) {
            super(itemView);

            tvUserName = itemView.findViewById(R.id.tv_user_name);
            // Looked up once per holder, so rebinding a recycled row skips findViewById.
            tvPoints = itemView.findViewById(R.id.tv_points);
        }
    }
}
