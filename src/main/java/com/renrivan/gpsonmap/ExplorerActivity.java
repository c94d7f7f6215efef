/*
 * Lists the contents of the app's external "gpsonmap" directory, lets the user filter the list by
 * name, open folders and files, and delete checked files. Each load runs through AdapterAsyncTask:
 * getDirInfo fills the parallel itemFiles and pathFiles lists off the main thread, the task turns
 * them into sorted ListItem objects, and onPostExecute swaps them into listAllItems and
 * listDispItems, builds a new ListAdapter and reapplies the current filter text. Tapping a
 * readable folder sets CurPath and reloads, and tapping a file starts ExplorerViewActivity.
 * Checkbox clicks keep totalSelected and each item's selectedNumber, which decide whether Delete
 * is enabled; filtering or reloading clears every selection.
 */
package com.renrivan.gpsonmap;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExplorerActivity extends AppCompatActivity {
    TextView textView;
    ListView listView;
    EditText editView;
    Button mbtnDelete;
    /**
     * Replaced by a new adapter on every completed load and null until the first load finishes,
     * which is why the filter listener checks it before use.
     */
    ListAdapter listadapter;

    /**
     * Every entry of the current directory; the filter picks from this list, and its items are the
     * same objects that listDispItems holds.
     */
    ArrayList<ListItem> listAllItems = new ArrayList<>();
    /**
     * Entries currently shown, which is the adapter's source; deletion, selection counting and row
     * clicks all index into this list.
     */
    ArrayList<ListItem> listDispItems = new ArrayList<>();

    /**
     * Subdirectory name; also used to cut displayed paths so that they start at "/gpsonmap".
     */
    private String stdDir = "gpsonmap";
    /**
     * Top directory of the browser; getDirInfo adds no "../" entry when listing it and may append
     * a trailing slash to it.
     */
    private String root;
    /**
     * Directory that the next AdapterAsyncTask lists; it is changed only by itemClick.
     */
    private String CurPath;
    /**
     * Number of checked rows; its value at the moment of checking also becomes that row's
     * selectedNumber.
     */
    int totalSelected = 0;

    /**
     * Display names and full paths built in step by getDirInfo, so index i of both lists describes
     * the same entry.
     */
    private ArrayList<String> itemFiles = new ArrayList<>();
    private ArrayList<String> pathFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The context is only usable once the activity has been created
        root = this.getExternalFilesDir(null).getAbsolutePath()+"/" + stdDir;
        // Starting at root means the first listing shows no "../" entry.
        CurPath = this.getExternalFilesDir(null).getAbsolutePath()+"/" + stdDir;

        setContentView(R.layout.activity_explorer);

        textView = findViewById(R.id.textView_filename);  //Set textView
        mbtnDelete = findViewById(R.id.BtnDelete);
        // Delete stays disabled until a checkbox click raises totalSelected above zero.
        mbtnDelete.setEnabled(false);

        Log.d(getClass().getName(), "check_301 : ");
        setupList();
        Log.d(getClass().getName(), "check_302 : ");
        // The load is asynchronous and onPostExecute runs on the main thread only after onCreate
        // has returned, so editView, assigned by setupFilter below, is already set when the task
        // reads it.
        setupAdapter();
        Log.d(getClass().getName(), "check_303 : ");
        setupFilter();
        Log.d(getClass().getName(), "check_304 : ");
        // When the user answers the request, onRequestPermissionsResult reloads the list.
        setupPermission();
        Log.d(getClass().getName(), "check_305 : ");

        mbtnDelete.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Shows a pressed colour while the finger is down and restores grey when it lifts.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    mbtnDelete.setBackgroundColor(Color.WHITE);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    mbtnDelete.setBackgroundColor(Color.LTGRAY);

                }


                // Returning false leaves the event unconsumed, so the click listener below still
                // fires.
                return false;
            }
        });


        //Button Action Click -> Delete
        mbtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(getClass().getName(), "check_2510 = : ");

                // Set Alert Title, Message
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ExplorerActivity.this);

                alertBuilder.setTitle("Delete File");
                alertBuilder.setMessage("Delete Files?");

                // Alert Button Message
                alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            int iDelCnt = 0;
                            File file;
                                // Only checked rows of the displayed list are deleted; folder rows
                                // hide their checkbox, so in normal use only files are checked.
                                for ( int i = 0 ; i < listDispItems.size() ; i++ ) {
                                    ListItem obj = listDispItems.get(i);
                                    if (obj.checked) {
                                        file = new File(obj.path);
                                        Log.d(getClass().getName(), "check_2570 = " + "path : " + obj.path + "name : " +  obj.name);
                                        // iDelCnt counts only the deletions for which File.delete
                                        // returned true.
                                        if (file.delete()) iDelCnt++;

                                    }
                                }
                            //iDelCnt is count of deleted file
                            Toast.makeText(getApplicationContext(), "\n Deleted " +String.valueOf(iDelCnt)+" files.\n" , Toast.LENGTH_LONG).show();
                            // Reloading lists the directory again and, through the new adapter and
                            // the filter, clears all checks and disables Delete.
                            setupAdapter();

                        } catch (Exception e) {
                        }
                    };
                });

                alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });

                AlertDialog alert = alertBuilder.create();
                alert.show();
            }
        });
        

    }

    private void setupPermission() {

        // Runtime permission requests exist only from API 23 (M); on older versions the permission
        // is granted at install time.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(ContextCompat.checkSelfPermission(
                    this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED){
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Reloads whatever the request code or result, so the list is read again after the user
        // answers.
        setupAdapter();
    }

    private void setupList(){

        listView = findViewById(R.id.filelist);  //Set listView

    }

    /**
     * Each call starts a new task with its own progress dialog.
     */
    private void setupAdapter(){
        Log.d(getClass().getName(), "check_2580 = ");
        AdapterAsyncTask adapterTask = new AdapterAsyncTask(this);
        adapterTask.execute();
    }

    private void setupFilter(){
        editView = findViewById(R.id.savedfilter); //Set EditView
        editView.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // Runs after every edit, so each keystroke rebuilds listDispItems and clears the
                // selection.
                String filterText = editView.getText().toString();

                if(listadapter != null) {
                    listadapter.fillter(filterText);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Counts the checked rows among those displayed.
     */
    private int getSelectedItemCount(){
        int count = 0;
        for ( int i = 0; i < listDispItems.size(); i++ ) {
            ListItem obj = listDispItems.get(i);
            if ( obj.checked ) count++;
        }
        return count;
    }

    /**
     * Returns the names of checked rows ordered by selectedNumber; rows that share a number keep
     * display order. Example: check A (1), check B (2), uncheck A (count back to 1), check C (2)
     * gives [B, C].
     */
    private List<String> getSelectedItems(){

        List<String> list = new ArrayList<>();

        // With nothing checked maxNumber stays 0, the outer loop never runs and the list is empty.
        int maxNumber = 0;
        for ( int i = 0; i < listDispItems.size(); i++ ) {
            ListItem obj = listDispItems.get(i);
            if ( obj.checked && maxNumber < obj.selectedNumber ) maxNumber = obj.selectedNumber;
        }

        for ( int number = 1; number <= maxNumber; number++ ) {
            for ( int i = 0; i < listDispItems.size(); i++ ) {
                ListItem obj = listDispItems.get(i);
                if ( obj.checked && obj.selectedNumber == number ) {
                    list.add(obj.name);
                }
            }
        }
        return list;
    }


    /**
     * Returns the first checked name in display order, or "" when none is checked.
     */
    private String getSelectedItem(){
        for ( int i = 0; i < listDispItems.size(); i++ ) {
            ListItem obj = listDispItems.get(i);
            if ( obj.checked ) return obj.name;
        }
        return "";
    }


    private void printDebug() {
        StringBuilder builder = new StringBuilder();
        builder.append("Count:"+getSelectedItemCount()+"\n") ;
        builder.append("getSelectedItem:"+getSelectedItem()+"\n" ) ;

        builder.append("getSelectedItems:") ;
        List<String> list = getSelectedItems();
        for ( int i = 0; i < list.size(); i++ ) {
            builder.append(list.get(i)+",") ;
        }

    }

    private void getDirInfo(String dirPath){
        // Set and get File name
        if(!dirPath.endsWith("/")){
            dirPath+="/"  ;
        }

        File file = new File(dirPath);
        File[] listFiles = file.listFiles();

        // listFiles returns null when the path is not a readable directory, and the two lists are
        // then left as they were.
        if(listFiles != null){
            itemFiles.clear();
            pathFiles.clear();

            if(!root.endsWith("/")){
                root+= "/";
            }

            // A "../" entry pointing to the parent is added everywhere except at root, so this
            // entry never leads above root.
            if(!root.equals(dirPath)){
                itemFiles.add("../");
                pathFiles.add(file.getParent());
            }
            for (int i = 0; i < listFiles.length; i++) {
                File f = listFiles[i];
                pathFiles.add(f.getPath());

                if(f.isDirectory()){
                    // Folders get a trailing "/"; bindView uses that slash to hide the checkbox
                    // for folders and for "../".
                    itemFiles.add(f.getName()+"/");
                }else{
                    itemFiles.add(f.getName());
                }
            }
        }
        
    }

    //Load file in ExplorerView Activity
    private void itemClick(String val,String path){
        Log.d(getClass().getName(), "check_2590 = " + "name : " + val + " / " 
                +"path : " + path);

        File file = new File(path);

        // A readable folder becomes the new CurPath and is loaded; an unreadable folder only shows
        // a dialog and the list stays the same.
        if(file.isDirectory()){
            if(file.canRead()){

                Log.d(getClass().getName(), "check_2591_1 = " + ": " + file.canRead());
                Log.d(getClass().getName(), "check_2591_2 = " + ": " + CurPath );
       
                CurPath = path;
                setupAdapter();

            }else{
                Log.d(getClass().getName(), "check_2591_3 = " + ": " + file.canRead());
                new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("[D] " + file.getName() + " folder can't be read!")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
            }

            Log.d(getClass().getName(), "check_2591 = " + ": " + file);
        }else{
            Log.d(getClass().getName(), "check_2592 = " + ": " + file);
            // Any entry that is not a folder is handed to ExplorerViewActivity.
            Intent intent = new Intent(ExplorerActivity.this, ExplorerViewActivity.class);

            intent.putExtra("fullname", file.toString());
            // Sends the path from "/gpsonmap" onward; for example ".../files/gpsonmap/trip/a.jpg"
            // becomes "/gpsonmap/trip/a.jpg".
            intent.putExtra("pathname",
                    file.getPath().substring(file.getPath().indexOf("/"+stdDir)));
            intent.putExtra("filename",file.getName());

            startActivity(intent);
            
        }
    }

    /**
     * Row adapter whose source is listDispItems; it toggles selection, navigates on name taps and
     * filters.
     */
    public class ListAdapter extends ExplorerAdapter<ListItem> {

        public ListAdapter(Context context) {
            super(context, R.layout.explorer_listitem);
            // A new adapter starts with nothing counted because every load builds fresh, unchecked
            // items.
            totalSelected = 0;
            setSource(listDispItems);
        }

        @Override
        public void bindView(View view, ListItem d) {
            ((TextView)view.findViewById(R.id.name_saved)).setText(d.name);

            ((CheckBox)view.findViewById(R.id.checkBox_saved)).setChecked(d.checked);
            // Any name containing "/" is a folder or "../", so its checkbox is hidden; the other
            // branch sets it visible again.
            if(d.name.indexOf("/") != -1) {
                   view.findViewById(R.id.checkBox_saved).setVisibility(View.INVISIBLE);
            } else {
                   view.findViewById(R.id.checkBox_saved).setVisibility(View.VISIBLE);
            }

            Log.d(getClass().getName(), "check_252 = : " + d.name + " : " + d.name.indexOf("/"));

        }
        
        @Override
        public View getView(final int pos, View inView, ViewGroup parent) {
            final View v = super.getView(pos, inView, parent);
            
            // The listeners capture pos and look the item up in listDispItems when the click
            // happens.
            v.findViewById(R.id.checkBox_saved).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListItem d = listDispItems.get(pos);
                    d.checked = !d.checked;

                    if (d.checked) totalSelected++;
                    else totalSelected--;

                    // The order number is the count after this click, so the first checked row
                    // gets 1 and the next gets 2.
                    d.selectedNumber = totalSelected;

                    // Delete is enabled exactly while at least one row is counted as checked.
                    if(totalSelected == 0) mbtnDelete.setEnabled(false);
                    else  mbtnDelete.setEnabled(true);

                    printDebug();
                }
            });

            v.findViewById(R.id.name_saved).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ListItem d = listDispItems.get(pos);
                    // Rebinds the row before handling the tap, which opens the folder or the file.
                    bindView(v, d);

                    itemClick(d.name, d.path);
                }
            });
            
            return v;
        }


        /**
         * Rebuilds listDispItems from listAllItems: empty text keeps everything, otherwise only
         * names containing the text, with case-sensitive matching. Every item is unchecked first,
         * so the counter reset and the disabled Delete button match the cleared state.
         */
        public void fillter(String text) {

            listDispItems.clear();
            totalSelected = 0;
            mbtnDelete.setEnabled(false);

            for( int i=0 ; i<listAllItems.size() ; i++ ){
                ListItem item = listAllItems.get(i);
                item.checked = false;
                item.selectedNumber = 0;
            }

            if(text.length() == 0 )
                listDispItems.addAll(listAllItems);
            else{
                for( ListItem item : listAllItems){
                    if(item.name.contains(text)) listDispItems.add(item);
                }
            }
            this.notifyDataSetChanged();
        }

    }

    /**
     * One row: checked and selectedNumber hold the selection state (0 until checked), name is the
     * display text with "/" on folders, and path is the full file path.
     */
    public class ListItem {
        boolean checked;
        int selectedNumber;
        String name;
        String path;
    }

    /**
     * Loads CurPath off the main thread; the String parameter and the result are not used, and
     * doInBackground always returns null.
     */
    public class AdapterAsyncTask extends AsyncTask<String, Void, String> {

        Context mContext;
        /**
         * Shown in onPreExecute and dismissed in onPostExecute.
         */
        private ProgressDialog mDlg;
        // Filled off the UI thread; the lists that the adapter reads change only in onPostExecute.
        private final ArrayList<ListItem> loadedItems = new ArrayList<>();

        public AdapterAsyncTask(Context mContext) {
            this.mContext = mContext;

        }

        @Override
        protected void onPreExecute() {

            Log.d(getClass().getName(), "check_2581 = ");

            super.onPreExecute();
            mDlg = new ProgressDialog(mContext);
            mDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mDlg.setMessage("loading");
            mDlg.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.d(getClass().getName(), "check_25821 = ");

            Log.d(getClass().getName(), "check_25822 CurPath = " + CurPath);
            // Fills the activity's itemFiles and pathFiles fields from the background thread.
            getDirInfo(CurPath);

            Log.d(getClass().getName(), "check_25823 = ");

            for ( int i = 0; i < itemFiles.size(); i++ ) {
                ListItem item = new ListItem();
                item.checked = false;
                item.name = itemFiles.get(i);
                item.path = pathFiles.get(i);

                loadedItems.add(item);
            }

            Log.d(getClass().getName(), "check_25824 = ");

            //File Name, sortting
            if(loadedItems != null) {
                // Sorts by display name using the default-locale Collator.
                Collections.sort(loadedItems, nameComparator);
            }

            Log.d(getClass().getName(), "check_25825 = ");

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            Log.d(getClass().getName(), "check_2583 = ");

            mDlg.dismiss();

            // The shared lists change only here, on the main thread, after the background work is
            // done.
            listAllItems.clear();
            listDispItems.clear();
            listAllItems.addAll(loadedItems);
            listDispItems.addAll(listAllItems);

            // The new adapter's constructor zeroes totalSelected before it is attached to the
            // list.
            listadapter = new ListAdapter(mContext);
            listView.setAdapter(listadapter);

            Log.d(getClass().getName(), "check_25831 = ");

            String filterText = editView.getText().toString();
            // Reapplying the current text keeps the filter active across reloads, and it also
            // clears the checks and disables Delete.
            if(listadapter != null) listadapter.fillter(filterText);

            Log.d(getClass().getName(), "check_25832 = ");

            // For example, a CurPath ending in ".../files/gpsonmap/trip" is shown as "  Location :
            // /gpsonmap/trip".
            textView.setText("  Location : " + CurPath.substring(CurPath.indexOf("/"+stdDir)));

            Log.d(getClass().getName(), "check_25833 = ");
        }
    }

    /**
     * Compares display names with a Collator, so the order follows the device locale rather than
     * raw character codes.
     */
    private final Comparator<ListItem> nameComparator = new Comparator<ListItem>(){
        private final Collator collator = Collator.getInstance();
        @Override
        public final int compare(ListItem fl1, ListItem fl2){
            return collator.compare(fl1.name, fl2.name);
        }
    };

}
