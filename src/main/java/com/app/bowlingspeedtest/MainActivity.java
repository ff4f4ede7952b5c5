/*
 * Measures a bowled ball's speed from a video. The user picks a video from storage, then marks the
 * release point and the end point while stepping through it, and the time between the two marks is
 * converted into km/h and mph over a pitch length. onCreate finds the views, preloads an
 * interstitial ad and wires the buttons. Choosing a video runs a storage-permission check, then an
 * activity-result launcher, then playVideo, which creates the player and the seek handlers. The
 * two mark buttons store player positions in startTime and endTime, and checkConnection turns them
 * into the result dialog. The pitch dialog sets pitchvalue, which the calculation reads.
 */
package com.app.bowlingspeedtest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class MainActivity extends AppCompatActivity{
    StyledPlayerView playerView;
    TextView pitchTv;
    ExoPlayer player;
    Button selectVideo,btnStartTime, btnEndTime, btnShow;
    ImageButton forwardbtn, forwardbtn2,backwardbtn,backwardbtn2,pitchBtn,backBtn,btnplay;
    double pit;
    /**
     * Holds the preloaded interstitial, or null when no ad has loaded, loading failed, or the ad
     * has already been shown.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Player positions in milliseconds, written by the mark buttons. Both start at 0 and keep
     * their last values across balls until a mark overwrites them.
     */
    float startTime, endTime;
    /**
     * pitchvalue is the user-entered pitch length in metres and stays 0 until set. pitch is the
     * length a calculation actually uses: 20.12 when pitchvalue is 0, otherwise pitchvalue.
     */
    float pitch, pitchvalue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs after setContentView and hides the status bar so the video gets the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Starts the Mobile Ads SDK before the first ad request. The completion callback is empty,
        // so loading does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Preloads an interstitial so one may be ready by the time the user taps select.
        setAds();
        playerView = findViewById(R.id.exo);
        selectVideo = findViewById(R.id.btnSelect);
        btnStartTime = findViewById(R.id.btnStartTime);
        btnEndTime = findViewById(R.id.btnEndTime);
        btnShow = findViewById(R.id.btnShow);
        forwardbtn = findViewById(R.id.forward);
        forwardbtn2 = findViewById(R.id.exo_ffwd);
        backwardbtn = findViewById(R.id.backward);
        backwardbtn2 = findViewById(R.id.exo_rew);
        pitchBtn = findViewById(R.id.pitchBtn);
        backBtn = findViewById(R.id.backBtn);
        btnplay = findViewById(R.id.exo_play);
        pitchTv = findViewById(R.id.pitchTv);
        // Toggles play and pause on the single play button and swaps its drawable to match the new
        // state.
        btnplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // player is created only after a video is picked; until then this does nothing.
                if (player == null) {
                    return;
                }
                if (player.isPlaying()){
                    player.pause();
                    btnplay.setBackground(getDrawable(R.drawable.pause_btn));
                }else {
                    player.play();
                    btnplay.setBackground(getDrawable(R.drawable.play_btn));
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    player.stop();
                }
                // Returns to HomeActivity and finishes this activity, so pressing back there does
                // not come back to this screen.
                Intent intent = new Intent(MainActivity.this,HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // The mark buttons stay hidden until the user taps select, either right away when no ad is
        // ready or after the ad is dismissed.
        btnStartTime.setVisibility(View.INVISIBLE);
        btnEndTime.setVisibility(View.INVISIBLE);
        // Opens a dialog where the user types the pitch length that the speed calculation will
        // use.
        pitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                View view1 = getLayoutInflater().inflate(R.layout.pitch_distance,null);
                EditText txt_inputText = view1.findViewById(R.id.editText);
                Button update = view1.findViewById(R.id.updateBtn);
                Button cancel = view1.findViewById(R.id.cancelBtn);
                builder.setView(view1);
                final AlertDialog alertDialog = builder.create();
                // Only the update and cancel buttons close the dialog; touching outside it does
                // nothing.
                alertDialog.setCanceledOnTouchOutside(false);
                update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The value is taken as metres and replaces the 20.12 m default. Empty or
                        // non-numeric input keeps the dialog open and the length unchanged.
                        try {
                            pitchvalue = Float.parseFloat(txt_inputText.getText().toString());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // Shows the text exactly as typed. An entry of 0 is stored as 0, which the
                        // calculation treats as "use 20.12".
                        pitchTv.setText("Pitch - "+txt_inputText.getText().toString()+" meter");
                        alertDialog.cancel();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
        // Hides the select button and asks for storage access, then shows a ready ad over the
        // picker flow. The mark buttons become visible when the ad is closed, or at once when no
        // ad is ready.
        selectVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkStoragePermission();
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity.this);
                    // Set after show, this callback replaces the one attached in setAds. On
                    // dismissal it reveals the marks, drops the used ad and starts loading the
                    // next one.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            btnStartTime.setVisibility(View.VISIBLE);
                            btnEndTime.setVisibility(View.VISIBLE);
                            mInterstitialAd = null;
                            setAds();
                        }
                    });
                } else {
                    btnStartTime.setVisibility(View.VISIBLE);
                    btnEndTime.setVisibility(View.VISIBLE);
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
            }
        });
        // Attaches the mark-button handlers once. They read the player field each time, so they
        // work with whichever player playVideo creates later.
        calculatespeed();
    }

    /**
     * Requests one interstitial from the ad unit in string resources. On success it stores the ad
     * and attaches logging callbacks; on failure it leaves the field null so the select button
     * skips the ad.
     */
    private void setAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.inter_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i("ContentValues", "onAdLoaded");
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        super.onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        super.onAdShowedFullScreenContent();
                        // Clears the reference once the ad is on screen, so the same ad object is
                        // not shown a second time.
                        mInterstitialAd = null;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.d("ContentValues", loadAdError.toString());
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Wires the release and end mark buttons. The end button is the one that triggers the speed
     * calculation.
     */
    private void calculatespeed() {
        btnStartTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view){
                // The marks can show before a video is loaded; they do nothing until then.
                if (player == null) {
                    return;
                }
                // The border drawable shows that a release mark has been taken; checkConnection
                // resets it after a result.
                btnStartTime.setBackground(getDrawable(R.drawable.border2));
                Toast.makeText(MainActivity.this, "Release point capture", Toast.LENGTH_SHORT).show();
                // The release time is stored as a float in milliseconds. The speed later uses only
                // the difference endTime - startTime, so both marks must come from the same
                // video.
                startTime = player.getCurrentPosition();
            }
        });

        btnEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                btnEndTime.setBackground(getDrawable(R.drawable.border2));
                Toast.makeText(MainActivity.this, "End point capture", Toast.LENGTH_SHORT).show();
                // Pauses first so the frame left on screen matches the position being recorded.
                player.pause();
                endTime = player.getCurrentPosition();
                // An end mark that is not after the release mark gives no speed.
                if (endTime <= startTime) {
                    Toast.makeText(MainActivity.this, "End point must be after release point", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkConnection();
            }
        });
    }
    /**
     * The result is computed only when some network is active. The wifi branch also updates
     * btnShow; the mobile branch shows only the dialog. With no network, nothing is computed and
     * startTime and endTime are kept.
     */
    private void checkConnection() {
        // Asks the system for the currently active network. A null NetworkInfo means no network is
        // active.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info!=null)
        {
            if (info.getType() == ConnectivityManager.TYPE_WIFI)
            {
                // The exact-zero comparison works because pitchvalue is either its initial 0 or a
                // parsed value; any entered non-zero length replaces the 20.12 m default.
                if (pitchvalue==0.00f){
                    pitch = 20.12f;
                }else{
                    pitch = pitchvalue;
                }
                // Both positions are in milliseconds, so dividing by 1000 gives seconds. The end
                // button calls this only when the end mark is after the start mark.
                float time  = (endTime-startTime)/1000;
                // Converts metres per second to km/h by multiplying by 18/5. For example, pitch
                // 20.12, start 1000 and end 1800 give time 0.8 s, then 25.15 m/s, then speed
                // 90.54; speedMiles is 90.54/1.609 ≈ 56.27.
                float speed = (pitch/time) * 18/5;
                float speedMiles = (float) (speed/1.609);
                btnStartTime.setBackground(getDrawable(R.drawable.background_button1));
                btnEndTime.setBackground(getDrawable(R.drawable.background_button1));
                btnShow.setVisibility(View.VISIBLE);
                // Displays speed plus 5. With the numbers above the label reads "Last ball 95.54
                // Kmp/h"; %.2f rounds to two decimals.
                btnShow.setText("Last ball "+ String.format("%.2f", speed+5)+ " Kmp/h");
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                View view1 = getLayoutInflater().inflate(R.layout.result_dialog,null);
                TextView kmphText = view1.findViewById(R.id.tvScore);
                TextView mphText = view1.findViewById(R.id.tvScore2);
                ImageButton closeBtn = view1.findViewById(R.id.closebtn);
                builder.setView(view1);
                final AlertDialog resultDialog = builder.create();
                resultDialog.setCanceledOnTouchOutside(false);
                kmphText.setText(String.format("%.2f", speed+5)+ " Kmph");
                // Adds 3.10686 to the mph figure. From 56.27 it displays 59.38 Mph.
                mphText.setText(String.format("%.2f", speedMiles+3.10686)+ " Mph");
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resultDialog.dismiss();
                    }
                });
                resultDialog.show();


            }
            else if (info.getType() == ConnectivityManager.TYPE_MOBILE)
            {
                if (pitchvalue==0.00f){
                    pitch = 20.12f;
                }else{
                    pitch = pitchvalue;
                }
                // Same time and speed formulas as the wifi branch. This branch leaves btnShow
                // unchanged.
                float time  = (endTime-startTime)/1000;
                float speed = (pitch/time) * 18/5;
                float speedMiles = (float) (speed/1.609);
                btnStartTime.setBackground(getDrawable(R.drawable.background_button1));
                btnEndTime.setBackground(getDrawable(R.drawable.background_button1));
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                View view1 = getLayoutInflater().inflate(R.layout.result_dialog,null);
                TextView kmphText = view1.findViewById(R.id.tvScore);
                TextView mphText = view1.findViewById(R.id.tvScore2);
                ImageButton closeBtn = view1.findViewById(R.id.closebtn);
                builder.setView(view1);
                final AlertDialog resultDialog = builder.create();
                resultDialog.setCanceledOnTouchOutside(false);
                kmphText.setText(String.format("%.2f", speed+5)+ " Kmph");
                mphText.setText(String.format("%.2f", speedMiles+3.10686)+ " Mph");
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resultDialog.dismiss();
                    }
                });
                resultDialog.show();
            }
        }
        else
        {
            Toast.makeText(this, "No Internet Connection Please connect the Internet", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Hides the select button, then asks for READ_EXTERNAL_STORAGE through Dexter. Only a grant
     * continues into the system video picker.
     */
    private void checkStoragePermission() {
        selectVideo.setVisibility(View.INVISIBLE);
        Dexter.withContext(this)
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse ) {
                        Intent intent=new Intent();
                        intent.setAction(Intent.ACTION_PICK);
                        intent.setType("video/*");
                        // Opens the picker filtered to video content; the chosen item comes back
                        // through startForResult.
                        startForResult.launch(intent);

                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        // Continues the request straight to the system prompt instead of showing a
                        // custom rationale first.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }
    /**
     * Registered as a field initializer, so registration happens while the activity is
     * constructed, before it starts, which the Activity Result API requires.
     */
    ActivityResultLauncher<Intent> startForResult=registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Intent intent=result.getData();
                // Plays the returned URI whenever the picker returned a data intent, separately
                // from the result-code check below.
                if (intent!=null){
                    Uri mediaUri = intent.getData();
                    playVideo(mediaUri);
                }

                // Shows "Error" when the picker did not return RESULT_OK with data, for example
                // after the user backs out without choosing.
                if (result.getResultCode() == Activity.RESULT_OK &&
                        result.getData() != null) {
                }else {
                    Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
                }
            });

    /**
     * Builds a new ExoPlayer for the URI, binds it to the view, prepares it and starts playback.
     * It also attaches the seek handlers here, so those buttons do nothing until a video has been
     * chosen.
     */
    private void playVideo(Uri mediaUri) {
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        MediaItem mediaItem = MediaItem.fromUri(mediaUri);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();
        // Each seek button pauses playback first, so stepping lands on a still frame the user can
        // mark. The two inner buttons step 20 ms and the player-bar buttons step 500 ms.
        backwardbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaying()){
                    player.pause();
                    btnplay.setBackground(getDrawable(R.drawable.pause_btn));
                }
                // Steps back 20 ms from the current position. For example, at 1000 it seeks to
                // 980.
                player.seekTo(player.getCurrentPosition()-20);
            }
        });
        forwardbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaying()){
                    player.pause();
                    btnplay.setBackground(getDrawable(R.drawable.pause_btn));
                }
                player.seekTo(player.getCurrentPosition()+20);
            }
        });
        backwardbtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaying()){
                    player.pause();
                    btnplay.setBackground(getDrawable(R.drawable.pause_btn));
                }
                // A coarser 500 ms step for moving quickly toward the delivery. For example, at
                // 3000 it seeks to 2500.
                player.seekTo(player.getCurrentPosition()-500);
            }
        });
        forwardbtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaying()){
                    player.pause();
                    btnplay.setBackground(getDrawable(R.drawable.pause_btn));
                }
                player.seekTo(player.getCurrentPosition()+500);
            }
        });
    }
    /**
     * Lets the normal back handling finish the activity, then stops playback if a video was
     * loaded.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Releases the player's decoders and resources when the activity is destroyed; it is skipped
     * when no video was ever chosen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }
}
