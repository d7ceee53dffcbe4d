/*
 * Shows an exit screen with a grid of other apps taken from Splash's list, plus buttons to leave
 * the app, close this screen, or open a link. onCreate binds the views and fills the grid from
 * Splash.appList when it has entries. Otherwise it uses the list that Splash.loadAppList returns
 * for Splash.appListKey. Grid taps and the more button open an app's link only when
 * isNetworkAvailable reports a connection; otherwise a toast is shown. The yes, no and back paths
 * all broadcast an ACTION_CLOSE intent and finish this screen, and yes also ends the other
 * activities with the task's affinity.
 */
package jsn.pencilphotosketch;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

public class Exit_Activity extends Activity {
    CardView yesButton, noButton;
    RelativeLayout moreButton;
    TextView titleText;
    ImageView exitIcon, exitIconAlt;
    /**
     * Null until onCreate finds a non-empty list; the grid click handler reads the app entries
     * through it.
     */
    AppGridAdapter adapter;
    GridView appGrid;

    @Override
    @TargetApi(23)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_layout);

        yesButton = findViewById(R.id.btnyes);
        noButton = findViewById(R.id.btnno);
        moreButton = findViewById(R.id.btnmore);
        titleText = findViewById(R.id.imageView1);
        exitIcon = findViewById(R.id.iv_exit);
        exitIconAlt = findViewById(R.id.iv_exit);
        appGrid = findViewById(R.id.list_exit);

        // Any exception while building the adapter is swallowed and leaves the grid with no
        // adapter, so it shows no items.
        try
        {
            // The adapter keeps this same list object, so shuffling after setAdapter reorders both
            // the grid and the indices the click handler uses. The list in Splash stays shuffled
            // for later readers such as the more button.
            if (Splash.appList.size() >= 1) {
                adapter = new AppGridAdapter(Exit_Activity.this, Splash.appList);
                appGrid.setAdapter(adapter);
                Collections.shuffle(Splash.appList);
            }else if(Splash.loadAppList(getApplicationContext(), Splash.appListKey) != null && Splash.loadAppList(getApplicationContext(), Splash.appListKey).size() > 0){
                adapter = new AppGridAdapter(Exit_Activity.this,Splash.loadAppList(getApplicationContext(), Splash.appListKey));
                appGrid.setAdapter(adapter);

            }
        }catch (Exception e){}

        appGrid.setOnItemClickListener(new GridView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,
                                    long id) {
                if (isNetworkAvailable()) {
                    try {
                        // index is the grid position, which matches adapter.apps because getView
                        // draws that same list in order. A bad link, or no app that can handle
                        // ACTION_VIEW, is swallowed by the empty catch.
                        Uri uri = Uri.parse(adapter.apps.get(index).getAppLink());
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(i);
                    } catch (Exception e) {

                    }
                } else {
                    Toast.makeText(Exit_Activity.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isNetworkAvailable()) {
                    try {
                        // Opens the first entry of Splash.appList, which after the shuffle in
                        // onCreate can be any entry. When that list is empty, get(0) throws, the
                        // catch swallows it, and the tap does nothing.
                        Uri uri = Uri.parse(Splash.appList.get(0).getAppLink());
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(i);
                    } catch (Exception e) {}
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v)
            {
                try
                {
                    // finishAffinity closes this activity and those below it in the task that
                    // share its affinity; then ACTION_CLOSE is broadcast to any receiver
                    // registered for it.
                    finishAffinity();
                    sendBroadcast(new Intent("ACTION_CLOSE"));
                    finish();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        noButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // Unlike yes, only this screen is finished; the broadcast is the same.
                    sendBroadcast(new Intent("ACTION_CLOSE"));
                    finish();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Cache for a grid cell's views, kept as the cell's tag.
     */
    private class ViewHolder {
        TextView name;
        ImageView icon;
    }

    @Override
    public void onBackPressed() {
        try {
            // Back behaves exactly like the no button.
            sendBroadcast(new Intent("ACTION_CLOSE"));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when an active network exists and is connected or connecting; a null
     * network or any exception gives false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Feeds the grid from a list of AppItem, drawing each cell as a name and an icon loaded by
     * Glide.
     */
    public class AppGridAdapter extends BaseAdapter {
        Context context;
        ArrayList<AppItem> apps;

        LayoutInflater inflater;

        public AppGridAdapter(Context context, ArrayList<AppItem> apps) {
            this.context = context;
            this.apps = apps;
            inflater = LayoutInflater.from(context);

        }


        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the AppItem; callers read the apps list
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder = null;
            // New cells are inflated and tagged with a fresh holder, and recycled cells reuse the
            // tagged holder. Both paths look the two views up again below.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.splash_adview_listitem, null);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            mHolder.icon = convertView.findViewById(R.id.appicon);
            mHolder.name = convertView.findViewById(R.id.appname);
            mHolder.name.setText(apps.get(position).getAppName());
            // Glide loads the icon from getAppIcon into the cell's ImageView asynchronously.
            Glide.with(context).load(apps.get(position).getAppIcon()).into(mHolder.icon);
            return convertView;
        }


    }
}
