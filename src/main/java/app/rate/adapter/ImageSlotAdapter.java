/*
 * Shows a RecyclerView strip of numbered slots, each showing the image whose file path sits at the
 * same index of imagePaths. The caller installs that list with setImagePaths. Each bind then
 * decodes the slot's file, hides rows whose path marks them as non-image, and highlights the row
 * equal to the shared pending index. Tapping a row writes its position into that index and rebinds
 * every row, so the highlight moves across the strip.
 */
package app.rate.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import free.video.downloader.premlylyrical.videostatus.Activity.VideoCreatingActivity;
import free.video.downloader.premlylyrical.videostatus.R;

import java.util.ArrayList;

/**
 * Numbered strip of image slots. The highlighted slot is the static
 * VideoCreatingActivity.pendingImageIndex, which every instance of this adapter shares.
 */
public class ImageSlotAdapter extends RecyclerView.Adapter<ImageSlotAdapter.ImageSelectionViewHolder> {
    /**
     * Used only as the Glide context when a slot image is loaded.
     */
    public Context context;
    /**
     * Starts empty so the strip shows no rows until setImagePaths installs the caller's list.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    public ImageSlotAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ImageSelectionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view =layoutInflater.inflate(R.layout.image_selection_adapter_layout,viewGroup,false);
        return  new ImageSelectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageSelectionViewHolder imageSelectionViewHolder, int position) {
        // Labels are 1-based, so position 0 shows "1" and position 4 shows "5".
        final int pos = position+1;
        String shortened_total = String.valueOf(pos);
        imageSelectionViewHolder.numberText.setText(shortened_total);

        // An empty path marks an unfilled slot: the file is not decoded and the image is hidden.
        if(!imagePaths.get(position).equals("")){
            // Default options mean the whole file is decoded at full size with no downsampling; a
            // file that cannot be decoded gives a null bitmap.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            Bitmap image = BitmapFactory.decodeFile(imagePaths.get(position),opts);
            imageSelectionViewHolder.selectedImage.setImageBitmap(image);
            Glide.with(context).load(image).into(imageSelectionViewHolder.selectedImage);
            imageSelectionViewHolder.selectedImage.setVisibility(View.VISIBLE);
        }else{
            imageSelectionViewHolder.selectedImage.setVisibility(View.GONE);
        }
        // Any path containing "text" anywhere hides the whole row, even after it was decoded
        // above. Hidden rows still count in getItemCount. A recycled row is shown again.
        if(imagePaths.get(position).contains("text")){
            imageSelectionViewHolder.itemView.setVisibility(View.GONE);
        }else{
            imageSelectionViewHolder.itemView.setVisibility(View.VISIBLE);
        }



        // The test compares the shared index with the adapter position, so with pendingImageIndex
        // 2 only the row labelled "3" gets the bg drawable.
        if(VideoCreatingActivity.pendingImageIndex == position){
            imageSelectionViewHolder.selectIcon.setBackgroundResource(R.drawable.bg);
        }else{
            // Every other row gets a fully transparent background, which also clears a highlight
            // left on a recycled holder.
            imageSelectionViewHolder.selectIcon.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        }


        // The listener is on the whole row, so a tap anywhere on the slot selects it; a row hidden
        // by the "text" check cannot be tapped.
        imageSelectionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position captured at bind time becomes the shared selection.
                // notifyDataSetChanged then rebinds every row, so the old highlight clears and the
                // new one shows.
                VideoCreatingActivity.pendingImageIndex =position;
                notifyDataSetChanged();

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list, which setImagePaths can install, gives zero rows.
        return imagePaths != null ? imagePaths.size() : 0 ;
    }
    /**
     * Keeps the caller's list by reference. Later edits to it appear only after the next notify.
     */
    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        notifyDataSetChanged();
    }
    /**
     * Caches the row's views so each bind avoids looking them up again.
     */
    public class ImageSelectionViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectedImage,selectIcon;
        public FrameLayout frameLayout;
        public TextView numberText;

        public ImageSelectionViewHolder(@NonNull View itemView) {
            super(itemView);
            // selectedImage shows the slot's picture, selectIcon carries the highlight background
            // and numberText shows the 1-based label.
            selectedImage=(ImageView) itemView.findViewById(R.id.iv_selected);
            frameLayout=(FrameLayout)itemView.findViewById(R.id.fl_image_select);
            numberText=(TextView)itemView.findViewById(R.id.txtNumber);
            selectIcon=(ImageView)itemView.findViewById(R.id.select);
        }
    }
}
