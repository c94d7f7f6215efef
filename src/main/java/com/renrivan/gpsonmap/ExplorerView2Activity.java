/*
 * Shows one image file in a PhotoView, using the intent extras "fullname" (the file to decode),
 * "pathname" and "filename". A header line shows the path from the gpsonmap directory on, and a
 * date and time taken from the first 14 characters of the file name. Any exception while building
 * the screen is caught and reported with a toast.
 */
package com.renrivan.gpsonmap;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renrivan.gpsonmap.photoview.PhotoView;

public class ExplorerView2Activity extends AppCompatActivity {
    private String stdDir = "gpsonmap";
    private PhotoView mPhotoView;
    private ImageView imageView01,imageView02,imageView03;
    private ImageView imageView04,imageView05,imageView06;
    private TextView textView01,textView02,textView03;
    private TextView textView04,textView05,textView06;
    private Matrix mCurrentDisplayMatrix = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras or a name shorter than 14 characters throw inside this block and end in
        // the toast below.
        try {

            Log.d(getClass().getName(), "check_2600 = : ");

            setContentView(R.layout.activity_explorerview2);
            Intent intent = getIntent();

            String fulln = intent.getStringExtra("fullname");
            String pathn = intent.getStringExtra("pathname");
            String filen = intent.getStringExtra("filename");

            Log.d(getClass().getName(), "check_2601 = : " + fulln);
            Log.d(getClass().getName(), "check_2602 = : " + pathn );
            Log.d(getClass().getName(), "check_2603 = : " + filen );

            textView01 = findViewById(R.id.view_filename);
            // indexOf(stdDir)-1 keeps the slash before "gpsonmap". The name is cut as 4.2.2 digits
            // and 2:2:2 digits; for example "12345678901234.jpg" gives "1234.56.78 ( Time :
            // 90:12:34 )".
            textView01.setText("  "+pathn.substring(pathn.indexOf(stdDir)-1)
                    + "\n" +"   Date : "
                    + filen.substring(0,4) + "." + filen.substring(4,6) + "." + filen.substring(6,8)
                    + " ( " + "Time : "
                    + filen.substring(8,10) +":" + filen.substring(10,12) +":" + filen.substring(12,14) + " )");

            // decodeFile returns null instead of throwing when the file cannot be decoded, which
            // leaves the view empty.
            Bitmap imagebitmap = BitmapFactory.decodeFile(fulln);

            Log.d(getClass().getName(), "check_3001 = : " + fulln );

            mPhotoView = findViewById(R.id.iv_photo);

            Log.d(getClass().getName(), "check_3002 = : " + imagebitmap);

            mPhotoView.setImageBitmap(imagebitmap);

            Log.d(getClass().getName(), "check_3003 = : " );


        } catch (Exception e) {
            // Only a short toast appears, and the activity stays open with whatever was set before
            // the exception.
            Toast.makeText(getApplicationContext(), "Image file load error", Toast.LENGTH_SHORT).show();
            Log.d(getClass().getName(), "check_3004 = : " + e.getMessage());
        }
    }
}
