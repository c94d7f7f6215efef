/*
 * Builds the About screen: it loads the layout, fills two text views with build and author lines
 * and a short description, and starts the Mobile Ads SDK. It then requests a banner ad for the
 * layout's ad view and logs load results. A close button finishes the activity.
 */
package com.renrivan.gpsonmap;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

 public class AboutActivity extends AppCompatActivity {

    //About screen  close button
    private Button mbtnClose;
    /**
     * txtView1 holds the build and author lines; txtView2 holds the app description.
     */
    private TextView mtxtView1;
    private TextView mtxtView2;

    //ADS
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls, which return null until the layout is set. The
        // layout has to contain btnClose, txtView1, txtView2 and adView, or the setText and loadAd
        // calls below throw.
        setContentView(R.layout.activity_about);

        Log.d(this.getClass().getName(), "check_901 :");

        mbtnClose = findViewById(R.id.btnClose);

        mtxtView1 = findViewById(R.id.txtView1);
        mtxtView2 = findViewById(R.id.txtView2);
        //text for About
        String temp1 = new StringBuffer("")
            .append("      \u25B6 Build time : Nov 28 2019 - 00:28:55")
            .append("\n")
            .append("      \u25B6 Author : Acme Software Group")
            .append("\n")
            .toString();
        // Each entry starts with indent spaces and a triangle marker and ends in a newline, so the
        // text closes with a trailing line break.
        mtxtView1.setText(temp1);

        String temp2 = new StringBuffer()
                .append("This app is designed ")
                .append("\n")
                .append("for scientific and engineering software ")
                .append("\n")
                .append("and can be used to collect basic data for tasks ")
                .append("\n")
                .append("that utilize GPS location information.")
                .append("\n")
                .append("Ad revenue within the app is used ")
                .append("\n")
                .append("as the operating (maintenance) cost of the app.")
                .toString();
        // The explicit newlines fix the line breaks, so each phrase starts its own line whatever
        // the view's width.
        mtxtView2.setText(temp2);

        Log.d(this.getClass().getName(), "check_902 : ");

        //ADS
        //banner ad view, configured but never attached to the layout
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The completion callback is empty, and the ad request below is built and sent without
        // waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // This banner comes from the layout and is the one that receives the request, separate
        // from the AdView built in code above.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Inside the anonymous listener, this is the AdListener, so the log tag is that
                // inner class's name rather than the activity's.
                Log.d(this.getClass().getName(),"check_01 : BannerADS loaded. ");
            }

            @Override
            public void onAdFailedToLoad(int i) {

                // i is the error code the ads SDK passes for the failed load.
                Log.d(this.getClass().getName(),"check_01 : BannerADS loaded. " + i);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }

        });



        // finish() ends this activity, so the screen that opened it shows again.
        mbtnClose.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v){
                //현재 Activity 닫음

                finish();
            }
        }) ; //Listener end

    }

}
