/*
 * Shows categories as tags prefixed with '#' and keeps a single selection. A tap clears the
 * selected flag on every item, sets it on the tapped one and rebinds all rows. The flag lives on
 * the Category.Datas items, so the highlight survives view recycling and the caller's list sees
 * the change.
 */
package app.ui.watch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import free.video.downloader.premlylyrical.videostatus.Model.Category;
import free.video.downloader.premlylyrical.videostatus.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * The constructor replaces this empty list with its argument. getItemCount reads that list, so
     * passing null makes it throw.
     */
    public ArrayList<Category.Datas> categories = new ArrayList<>();
    public Context context;

    public CategoryAdapter(Context context, ArrayList<Category.Datas> categories) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {



        holder.nameView.setText("#"+categories.get(position).getCategory_name());

        // Both branches set the background and the text color, so a recycled view never keeps the
        // previous item's styling.
        if(categories.get(position).isSelected()){
            holder.nameView.setBackgroundResource(R.drawable.mybgclick);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
        }
        else {
            holder.nameView.setBackgroundResource(R.drawable.mybg);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
        }

        holder.nameView.setOnClickListener(view -> {

            for(Category.Datas category: categories){
                category.setSelected(false);
            }

            categories.get(position).setSelected(true);
            // notifyDataSetChanged rebinds every visible row, and that is what clears the old
            // highlight as well as drawing the new one.
            notifyDataSetChanged();


        });


    }



    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.textview);
        }
    }
}
