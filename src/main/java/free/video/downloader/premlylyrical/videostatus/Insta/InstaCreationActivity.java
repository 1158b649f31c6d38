package free.video.downloader.premlylyrical.videostatus.Insta;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import free.video.downloader.premlylyrical.videostatus.R;
import app.rate.adapter.InstaStatusAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class InstaCreationActivity extends AppCompatActivity {

    public ArrayList<String> statusModelArrayList;
    public RecyclerView rv_fileList;
    public InstaStatusAdapter multiSelectAdapter;
    public File allfiles[];
    public ArrayList<String> multiselectlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_creation);

        ImageView imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * The list is rebuilt on every resume, so files saved while away appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            rv_fileList = findViewById(R.id.recyclerView);
            rv_fileList.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
            getData();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    private void getData() {
        statusModelArrayList = new ArrayList<>();
        // A fresh selection list is made on each load, so selections do not survive a resume.
        multiselectlist = new ArrayList<>();
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(dir+"/Prem.ly/StatusSaver");
        allfiles = file.listFiles();
        // Newest files first
        Arrays.sort(allfiles, new Comparator<File>() {
            public int compare(File o1, File o2) {
                // Arguments are reversed for descending order.
                return Long.compare(o2.lastModified(), o1.lastModified());
            }
        });
        for (int i =0;i<allfiles.length;i++) {
            // Matches when the path contains the text anywhere, not only as the extension.
            if (allfiles[i].toString().contains(".mp4") || allfiles[i].toString().contains(".jpg") || allfiles[i].toString().contains(".png")) {
                statusModelArrayList.add(allfiles[i].getAbsolutePath());
            }
        }

        multiSelectAdapter = new InstaStatusAdapter(this,statusModelArrayList,Boolean.TRUE,multiselectlist);
        rv_fileList.setAdapter(multiSelectAdapter);
    }
}
