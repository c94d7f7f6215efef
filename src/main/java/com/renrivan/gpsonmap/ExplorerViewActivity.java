/*
 * Opened by ExplorerActivity when a file row is tapped: it shows a banner ad, then the image named
 * by the "fullname" extra. A header line shows the path from the gpsonmap directory on, and a date
 * and time cut from the first 14 characters of the file name. The image view is wrapped in a
 * PhotoViewAttacher, and failures while building the header or image end in a toast.
 */
package com.renrivan.gpsonmap;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.renrivan.gpsonmap.photoview.PhotoViewAttacher;

public class ExplorerViewActivity extends AppCompatActivity {

    private String stdDir = "gpsonmap";
    private AdView mAdView;
    private PhotoViewAttacher mAttacher;
    private TextView textView01,textView02,textView03;
    private TextView textView04,textView05,textView06;
    private ImageView imageView01,imageView02,imageView03;
    private ImageView imageView04,imageView05,imageView06;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_explorerview);

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Starts the Mobile Ads SDK; the completion callback does nothing, and the ad request
        // below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // The ad that is shown is the AdView from the layout, not the one built in code above.
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is set after loadAd and only writes log lines for load success or failure.
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                Log.d(getClass().getName(), "check_01 : " + "BannerADS loaded. " );
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.d(getClass().getName(), "check_01 : " + "BannerADS loaded. " + i );
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }

        });

        // ExplorerActivity supplies all three extras; they are read outside the try block but
        // first used inside it.
        Intent intent = getIntent();
        
        String fulln = intent.getStringExtra("fullname");
        String pathn = intent.getStringExtra("pathname");
        String filen = intent.getStringExtra("filename");
        
        Log.d(getClass().getName(), "check_2601 = : " + fulln);
        Log.d(getClass().getName(), "check_2602 = : " + pathn );
        Log.d(getClass().getName(), "check_2603 = : " + filen );

        try {
            
            textView01 = findViewById(R.id.view_filename);
            // The path is shown from the slash before "gpsonmap", followed by a date and time
            // taken from fixed positions 0 to 14 of the file name; a shorter name or a missing
            // extra throws and ends in the toast.
            textView01.setText("  "+pathn.substring(pathn.indexOf(stdDir)-1)
                                    + "\n" +"   Date : "
                                    + filen.substring(0,4) + "." + filen.substring(4,6) + "." + filen.substring(6,8)
                                    + " ( " + "Time : "
                                    + filen.substring(8,10) +":" + filen.substring(10,12) +":" + filen.substring(12,14) + " )");

            imageView01 = findViewById(R.id.view_image);

            // decodeFile returns null for a file that cannot be decoded, and the view then stays
            // empty without any toast.
            Bitmap imagebitmap = BitmapFactory.decodeFile(fulln);


            imageView01.setImageBitmap(imagebitmap);

            // The attacher is created after the bitmap is set, and it is kept in a field for the
            // life of the activity.
            mAttacher = new PhotoViewAttacher(imageView01);
            
        } catch (Exception e) {
            // Only a short toast appears, and the activity stays open with whatever was set before
            // the exception.
            Toast.makeText(getApplicationContext(), "Image file load error", Toast.LENGTH_SHORT).show();
        }
    }


}
