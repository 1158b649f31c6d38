/*
 * Runs the settings screen: feedback, rating, cache clearing, store update and privacy links, plus
 * a back button, all routed through one onClick. The cache entry doubles as a label. It shows the
 * combined size of the internal and external cache folders, computed by recursive walks, formatted
 * in 1024-based units and refreshed after each clear. When the view is created, Play Core is asked
 * for update info, and the update button is shown only if an update is available.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.rate.RateDialog;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

import free.video.downloader.premlylyrical.videostatus.Activity.FeedbackActivity;
import free.video.downloader.premlylyrical.videostatus.R;

import java.io.File;
import java.text.DecimalFormat;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    public TextView clearCacheText;

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.feedbackbtn).setOnClickListener(this);
        view.findViewById(R.id.rateusbtn).setOnClickListener(this);
        view.findViewById(R.id.clearcache).setOnClickListener(this);
        // The clear-cache view is also the label; it must be assigned before updateCacheLabel runs
        // below, which writes its text.
        clearCacheText = view.findViewById(R.id.clearcache);
        view.findViewById(R.id.updatebtn).setOnClickListener(this);
        view.findViewById(R.id.privacybtn).setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);
        updateCacheLabel();

        // Runs asynchronously, and only the success path changes visibility, so on failure the
        // button keeps its layout default.
        AppUpdateManagerFactory.create(getContext()).getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            int updateAvailability = appUpdateInfo.updateAvailability();
            if (updateAvailability == UpdateAvailability.UPDATE_AVAILABLE) {
                view.findViewById(R.id.updatebtn).setVisibility(View.VISIBLE);
            }else{
                view.findViewById(R.id.updatebtn).setVisibility(View.GONE);
            }

        });
    }


    /**
     * Depth-first: children are deleted before their directory, and the first failure stops the
     * walk and returns false. Null, or a path that is neither a file nor a directory, returns
     * false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int c = 0; c < children.length; c++) {
                if (!deleteRecursive(new File(fileOrDirectory, children[c])))
                    return false;
            }
            return fileOrDirectory.delete();
        }

        if (fileOrDirectory != null && fileOrDirectory.isFile())
            return fileOrDirectory.delete();

        return false;
    }

    public static String formatSize(long size) {
        // Zero and negative sizes return early, which also keeps log10 from being taken of a
        // non-positive value.
        if (size <= 0) return "0 Bytes";
        final String[] units = new String[] { "Bytes", "KB", "MB", "GB", "TB" };
        // digitGroups is the base-1024 exponent. For 1536, log10(1536)/log10(1024) is about 1.06,
        // which truncates to 1, and 1536/1024 prints as 1.5 KB. 1023 gives 0 and prints as 1,023
        // Bytes.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                // The cache folder itself is removed along with its contents; the result is not
                // checked, and the toast appears whenever the folder existed.
                deleteRecursive(dir);
                Toast.makeText(context, context.getResources().getString(R.string.clearcache), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {}
    }

    /**
     * Sums file lengths recursively; null input or a folder that cannot be listed counts as zero.
     */
    public long getDirectorySize(File dir) {
        long size = 0;
        // the external cache dir is null when shared storage is unavailable
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return size;
        for (File file : files) {
            if (file != null && file.isDirectory()) {
                size += getDirectorySize(file);
            } else if (file != null && file.isFile()) {
                size += file.length();
            }
        }
        return size;
    }

    public final void updateCacheLabel() {
        long totalSize = 0;
        totalSize += getDirectorySize(getActivity().getCacheDir()); // Cache
        totalSize += getDirectorySize(getActivity().getExternalCacheDir()); // External Cache

        String formattedSize = formatSize(totalSize);
        clearCacheText.setText("Clear Cache (" + formattedSize + ")");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedbackbtn:
                startActivity(new Intent(
                        getContext(),
                        FeedbackActivity.class
                ));
                break;
            case R.id.rateusbtn:
                new RateDialog(
                        getActivity(),
                        false
                ).show();
                break;
            case R.id.back:
                getActivity().onBackPressed();
                break;
            case R.id.clearcache:
                // The label is recomputed after clearing, so it shows whatever size remains.
                clearCache(getActivity());
                updateCacheLabel();
                break;
            case R.id.updatebtn:
                try {
                    // Opens the store listing for this app's own package; a failure to start it,
                    // such as no handler for the link, is ignored.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                    Intent ins = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(ins);
                } catch (Exception ignored) {
                }
            break;
            case R.id.privacybtn:
                // Opens the privacy page in whatever app handles the web link; a failure to start
                // it is ignored.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("https://privacy.example/home");
                    i.setData(uri);
                    startActivity(i);
                } catch (Exception ignored) {
                }
                break;
        }
    }
}
