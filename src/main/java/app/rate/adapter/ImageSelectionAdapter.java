/*
 * Binds the numbered slots of a video under construction and reacts to taps on them.
 * onBindViewHolder decodes each filled slot's image from its path and switches the frame,
 * indicator and text marker between image and text modes. A tap either hands the slot index to
 * VideoCreatingActivity or builds a bottom sheet of input fields. The entered values live in the
 * static VideoPlayActivity.imageFiles list, paired by index with VideoPlayActivity.jsonTexts; the
 * sheet prefills from that list and rewrites it on save.
 */
package app.rate.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import free.video.downloader.premlylyrical.videostatus.Activity.VideoCreatingActivity;
import free.video.downloader.premlylyrical.videostatus.Activity.VideoPlayActivity;
import free.video.downloader.premlylyrical.videostatus.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Slots of the video being built. Each path is an image file, an empty string for an unfilled
 * slot, or a value containing "text" that marks the text-entry slot. Tapping an image slot calls
 * VideoCreatingActivity.openGalleryForIndex; tapping a text slot opens a sheet with one field per
 * VideoPlayActivity.jsonTexts entry.
 */
public class ImageSelectionAdapter extends RecyclerView.Adapter<ImageSelectionAdapter.SelectionViewHolder> {
    public Context context;
    public Activity activity;
    /**
     * Holds one entry per slot; setPaths swaps in the caller's list and getItemCount treats null
     * as empty.
     */
    public ArrayList<String> paths = new ArrayList<>();
    /**
     * linearLayout, saveButton, dialogView, editFields and dialog describe the sheet built by the
     * latest text-slot tap and are overwritten by the next one.
     */
    public LinearLayout linearLayout;
    public Button saveButton;
    public View dialogView;
    /**
     * The save listener reads this list when clicked, so it always sees the fields of the most
     * recent sheet.
     */
    public ArrayList<MaterialEditText> editFields = new ArrayList<>();
    /**
     * The save listener closes the sheet through this field, which is set after the listener is
     * attached but before any click can reach it.
     */
    public BottomSheetDialog dialog;

    /**
     * context must be a VideoCreatingActivity for image-slot taps, which cast it; activity
     * supplies the inflater for the sheet.
     */
    public ImageSelectionAdapter( Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_selection_adapter_layoutswap, parent, false);
        return new SelectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SelectionViewHolder holder, final int position) {
        // Slots show 1-based numbers: position 0 is labelled 1.
        String editedNumber = String.valueOf(position + 1);
        holder.numberText.setText(editedNumber);
        // A recycled slot first gets the layout's visibilities back.
        holder.frame.setVisibility(View.VISIBLE);
        holder.itemIndicator.setVisibility(View.VISIBLE);
        holder.textSelect.setVisibility(View.INVISIBLE);
        // An empty string marks an unfilled slot; anything else is decoded as an image file.
        if (!paths.get(position).equals("")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Default options decode the file at full resolution; if it cannot be decoded the
            // result is null and the image view is cleared.
            Bitmap bitmap = BitmapFactory.decodeFile(paths.get(position), options);
            holder.selectedImage.setImageBitmap(bitmap);
            holder.selectedImage.setVisibility(View.VISIBLE);
            holder.textSelect.setVisibility(View.INVISIBLE);
            // A text slot also has a non-empty path, so its image is decoded too; it then shows
            // the text marker and hides the frame and the indicator.
            if (paths.get(position).contains("text")) {
                holder.textSelect.setVisibility(View.VISIBLE);
                holder.frame.setVisibility(View.INVISIBLE);
                holder.itemIndicator.setVisibility(View.GONE);
            }
            // The indicator is hidden whenever VideoPlayActivity.IMAGE_MULTIPLE_HW contains
            // "true".
            if (VideoPlayActivity.IMAGE_MULTIPLE_HW.contains("true")) {
                holder.itemIndicator.setVisibility(View.GONE);
            }
        } else {
            // An unfilled slot shows no image; textSelect stays invisible from the reset above.
            holder.selectedImage.setVisibility(View.GONE);
        }
        // Each bind replaces the listener, which reads paths at tap time with the position
        // captured here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A path containing "text" opens the input sheet; every other slot, empty ones
                // included, goes to VideoCreatingActivity.openGalleryForIndex with its position.
                if (paths.get(position).contains("text")) {
                    // The sheet and its fields are rebuilt on every tap, and editFields is cleared
                    // so field i always matches jsonTexts[i].
                    dialogView = activity.getLayoutInflater().inflate(R.layout.bottomsheettext, null);
                    saveButton = dialogView.findViewById(R.id.save);
                    linearLayout = dialogView.findViewById(R.id.frametexts);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    editFields.clear();
                    // One field per jsonTexts entry, in the same order, labelled and hinted with
                    // that entry's label.
                    for (int i = 0; i < VideoPlayActivity.jsonTexts.size(); i++) {
                        final MaterialEditText text = new MaterialEditText(context);
                        text.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);

                        text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                text.setFocusable(true);
                            }
                        });
                        text.setFloatingLabelAnimating(true);
                        text.setFloatingLabelText(VideoPlayActivity.jsonTexts.get(i).getLabel());
                        text.setHint(VideoPlayActivity.jsonTexts.get(i).getLabel());

                        // "number" gives a number keyboard and "date" the date variation; "text"
                        // and every other type fall back to plain text.
                        if (VideoPlayActivity.jsonTexts.get(i).getType().equals("number")) {
                            text.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else if (VideoPlayActivity.jsonTexts.get(i).getType().equals("text")) {
                            text.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (VideoPlayActivity.jsonTexts.get(i).getType().equals("date")) {
                            text.setInputType(InputType.TYPE_DATETIME_VARIATION_DATE);
                        } else {
                            text.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        // Reading back the type just set means only "date" entries get the picker
                        // on tap.
                        if (text.getInputType() == InputType.TYPE_DATETIME_VARIATION_DATE) {
                            text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // calender class's instance and get current date , month and year from calender
                                    final Calendar c = Calendar.getInstance();
                                    int mYear = c.get(Calendar.YEAR); // current year
                                    int mMonth = c.get(Calendar.MONTH); // current month
                                    int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                                    // date picker dialog
                                    DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                                            new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(DatePicker view, int year,
                                                                      int monthOfYear, int dayOfMonth) {
                                                    // set day of month , month and year value in the edit text
                                                    text.setText(dayOfMonth + "-"
                                                            + (monthOfYear + 1) + "-" + year);
                                                }
                                            }, mYear, mMonth, mDay);
                                    datePickerDialog.show();
                                }
                            });
                        }
                        // Fills in values saved earlier. imageFiles may be shorter than jsonTexts,
                        // for example before the first save, and that out-of-range read is caught.
                        try {
                            // A null stored value leaves the field empty.
                            if (VideoPlayActivity.imageFiles.get(i) != null) {
                                text.setText(VideoPlayActivity.imageFiles.get(i));
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        // Fields fill the width and stack vertically in the order of jsonTexts.
                        text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        linearLayout.addView(text);
                        editFields.add(text);
                    }

                    saveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The list is rebuilt in full so imageFiles[i] holds the value of
                            // jsonTexts[i]. This needs editFields to have one field per jsonTexts entry.
                            VideoPlayActivity.imageFiles.clear();
                            for (int i = 0; i < VideoPlayActivity.jsonTexts.size(); i++) {
                                // Reads field i for entry i, which holds while jsonTexts has the
                                // size it had when the sheet was built.
                                VideoPlayActivity.imageFiles.add(editFields.get(i).getText().toString());
                            }
                            // Saving only rewrites imageFiles; the slot list is not rebound.
                            dialog.cancel();

                        }
                    });

                    // program for bottom sheet

                    dialog = new BottomSheetDialog(context);
                    // A new sheet is created on each tap, holding the fields just built.
                    dialog.setContentView(dialogView);
                    dialog.show();
                } else {
                    ((VideoCreatingActivity) context).openGalleryForIndex(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths != null ? paths.size() : 0;
    }

    /**
     * Keeps the caller's list itself and redraws every slot; later edits to that list need another
     * notify from the caller.
     */
    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    public class SelectionViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectedImage;
        public FrameLayout frame;
        public ImageView selectIcon;
        public TextView numberText;
        public ImageView textSelect;
        public ImageView itemIndicator;

// render view elements for single item
        public SelectionViewHolder(View itemView) {
            super(itemView);
            selectedImage = (ImageView) itemView.findViewById(R.id.iv_selected);
            frame = (FrameLayout) itemView.findViewById(R.id.fl_image_select);
            selectIcon = itemView.findViewById(R.id.select);
            numberText = itemView.findViewById(R.id.txtNumber);
            textSelect = itemView.findViewById(R.id.text_select);
            itemIndicator = itemView.findViewById(R.id.itemint);
        }
    }
}
