/*
 * onCreate wires the start button and the list, then asks AppListLoader for the apps under this
 * package name, with the activity itself as listener. onLoaded later stores the entries and builds
 * the adapter from their names in the same order, which is what lets a tapped position index
 * appEntries.
 */
package selrirel.fontstudio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import selrirel.fontstudio.R;
import selrirel.fontstudio.model.AppEntry;
import selrirel.fontstudio.network.AppListLoader;

/**
 * The app's start: a button into the editor, and the apps that the app-list server lists.
 */
public class LauncherActivity extends AppCompatActivity implements AppListLoader.ResultListener {
    private ListView appList;
    /**
     * Empty until onLoaded replaces it; it and the adapter's names share order and length.
     */
    private ArrayList<AppEntry> appEntries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LauncherActivity.this, NameArtActivity.class));
            }
        });
        this.appList = (ListView) findViewById(R.id.list_apps);
        this.appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the entry's link with whatever app handles ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appEntries.get(position).getLink())));
            }
        });
        // The fetch runs once per creation, so a recreated activity asks again.
        new AppListLoader().fetchApps(this, getPackageName());
    }

    /**
     * A null list, from a failed fetch or a bad answer, leaves the list empty.
     */
    @Override
    public void onLoaded(ArrayList<AppEntry> entries) {
        this.appEntries = entries == null ? new ArrayList<AppEntry>() : entries;
        ArrayList<String> names = new ArrayList<>();
        for (AppEntry entry : this.appEntries) {
            names.add(entry.getName());
        }
        this.appList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
