/*
 * Shows a swipe-free picture book of drawable images one at a time in a full-screen,
 * pinch-zoomable ImageView, with next and back buttons moving an index through a fixed array of
 * image ids. A smart banner ad is requested in onCreate, joins the layout row when it loads, and
 * follows the activity's resume, pause and destroy calls. Every twentieth next press loads and
 * shows an interstitial ad. The share button saves the image view's current drawing as a PNG on
 * external storage and offers it to other apps through a send chooser.
 */
package com.oracle.memes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.imagezoom.ImageAttacher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class book extends Activity {
	

	Intent implicitIntent;
	ImageView image01;
	Button next, back, share;
	/**
	 * count holds next-button presses for the life of this activity instance and only drives the
	 * interstitial cadence; index is the position in pics of the image on screen.
	 */
	int index, position, chapter_num, count =0;
	private InterstitialAd interstitial;
	

	/**
	 * Image ids in display order, 88 entries, so index must stay between 0 and 87; both buttons
	 * check these bounds before changing it.
	 */
	Integer[] pics = { R.drawable.cert001, R.drawable.cert002,
			R.drawable.cert003, R.drawable.cert004, R.drawable.cert005,
			R.drawable.cert006, R.drawable.cert007, R.drawable.cert008,
			R.drawable.cert009, R.drawable.cert010, R.drawable.cert011,
			R.drawable.cert012, R.drawable.cert013, R.drawable.cert014,
			R.drawable.cert015, R.drawable.cert016, R.drawable.cert017,
			R.drawable.cert018, R.drawable.cert019, R.drawable.cert020,
			R.drawable.cert021, R.drawable.cert022, R.drawable.cert023,
			R.drawable.cert024, R.drawable.cert025, R.drawable.cert026,
			R.drawable.cert027, R.drawable.cert028, R.drawable.cert029,
			R.drawable.cert030, R.drawable.cert031, R.drawable.cert032,
			R.drawable.cert033, R.drawable.cert034, R.drawable.cert035,
			R.drawable.cert036, R.drawable.cert037, R.drawable.cert038,
			R.drawable.cert039, R.drawable.cert040, R.drawable.cert041,
			R.drawable.cert042, R.drawable.cert043, R.drawable.cert044,
			R.drawable.cert045, R.drawable.cert046, R.drawable.cert047,
			R.drawable.cert048, R.drawable.cert049, R.drawable.cert050,
			R.drawable.cert051, R.drawable.cert052, R.drawable.cert053,
			R.drawable.cert054, R.drawable.cert055, R.drawable.cert056,
			R.drawable.cert057, R.drawable.cert058, R.drawable.cert059,
			R.drawable.cert060, R.drawable.cert061, R.drawable.cert062,
			R.drawable.cert063, R.drawable.cert064, R.drawable.cert065,
			R.drawable.cert066, R.drawable.cert067, R.drawable.cert068,
			R.drawable.cert069, R.drawable.cert070, R.drawable.cert071,
			R.drawable.cert072, R.drawable.cert073, R.drawable.cert074,
			R.drawable.cert075, R.drawable.cert076, R.drawable.cert077,
			R.drawable.cert078, R.drawable.cert079, R.drawable.cert080,
			R.drawable.cert081, R.drawable.cert082, R.drawable.cert083,
			R.drawable.cert084, R.drawable.cert085, R.drawable.cert086,
			R.drawable.cert087, R.drawable.cert088};

	private AdView adView; // A single AdView instance to handle all banner ad requests.
	
    /*
     * Your ad unit id. Replace with your actual ad unit id.
     */
   private static final String BANNER_AD_UNIT_ID =  "ca-app-pub-0000000000000000/0000000000";
       

   /**
    * Each call builds a new InterstitialAd, starts an asynchronous load and shows the ad from the
    * load callback, so nothing appears until loading succeeds.
    */
   public void display_fullscreen(){
	   
	   	interstitial = new InterstitialAd(this);
		      // Insert the Ad Unit ID
	   interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		      
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		      // Prepare an interstitial ad for display to the user.
		interstitial.loadAd(interstitialRequest);
		    
		interstitial.setAdListener(new AdListener() {
		    
			  @Override
			  public void onAdLoaded() {
						// Shown at once on load; a failed load is ignored, so that press gets no
						// ad and no retry.
						interstitial.show();

				    }

			  @Override
			  public void onAdFailedToLoad(int errorcode) {

			    }
			});
	
   }
	  
   
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.book);
		// Set full screen view
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book);
		// position is never assigned in this class, so it holds its default 0 and viewing starts
		// at pics[0].
		index = position;
		// Create an ad.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(BANNER_AD_UNIT_ID);
		
		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				LinearLayout layout = findViewById(R.id.Row3);
				// onAdLoaded can fire again when the banner refreshes; adding a view that already
				// has a parent throws IllegalStateException, so the banner is attached only the
				// first time.
				if (adView.getParent() == null) layout.addView(adView);
			}
		});

		// getExtras() returns null when the launching intent carries no extras, which would throw
		// here, so callers must supply the "chap" int.
		chapter_num = getIntent().getExtras().getInt("chap");
		if (chapter_num == 1) {

			// get the reference of ImageView
			image01 = findViewById(R.id.imageView1);
			// Set the image to ImageView
			Bitmap bm = BitmapFactory.decodeResource(getResources(),
					pics[index]);
			image01.setImageBitmap(bm);
			usingSimpleImage(image01);

		}

		image01 = findViewById(R.id.imageView1);
		// Set the image to ImageView
		Bitmap bm = BitmapFactory.decodeResource(getResources(), pics[index]);
		image01.setImageBitmap(bm);
		usingSimpleImage(image01);
		implicitIntent = new Intent(getApplicationContext(), book.class);
		/** Show the next and back buttons **/
		next = findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				count++;	
				// Because count is incremented first, the interstitial is requested on the 20th,
				// 40th, 60th press and so on, even when index is already at the last image.
				if(count % 20 == 0){display_fullscreen();}				
				// Next only advances for chapter 1; for any other chapter value it just counts
				// presses.
				if (chapter_num == 1) {
					if (index < pics.length - 1) {
						index += 1;
						// Set the image to ImageView
						image01.setImageResource(pics[index]);
					}
				}
			}
		});

		back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back is not gated by chapter_num, so it steps down toward index 0 whatever
				// chapter was passed.
				if (index > 0) {
					index -= 1;
					image01.setImageResource(pics[index]);

				}
			}

		});
		
		share = findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View content = findViewById(R.id.imageView1);
				   content.buildDrawingCache();
				    content.setDrawingCacheEnabled(true);
				// The drawing cache is copied into a new Bitmap so the saved image does not depend
				// on the cache destroyed after writing.
				Bitmap bitmap = Bitmap.createBitmap(content.getDrawingCache());
				File folder = new File(Environment.getExternalStorageDirectory() + "/pic_jokes");
				if(!folder.exists()){
					folder.mkdirs();
					folder.mkdir();
					}
				
				
				// One fixed file name is reused, so each share deletes and recreates the previous
				// picture rather than adding a new one.
				File pictureFile = new File(Environment.getExternalStorageDirectory() + "/pic_jokes/pic_jokes.png");
				if(!pictureFile.exists()){
				try {
					pictureFile.createNewFile();
					} catch (IOException e) {
					e.printStackTrace();
					}
				}
				else{
					pictureFile.delete();
					try {
						pictureFile.createNewFile();
						} catch (IOException e) {
						e.printStackTrace();
						}
					
				}
				FileOutputStream ostream = null;
				try {
					ostream = new FileOutputStream(pictureFile);
					} catch (FileNotFoundException e1){
					e1.printStackTrace();
					// If the file cannot be opened for writing, the share is abandoned before any
					// intent is sent.
					return;
					}
					// PNG is lossless, so Bitmap.compress ignores the 80 quality hint for this
					// format.
					bitmap.compress(Bitmap.CompressFormat.PNG, 80, ostream);
					try {
					ostream.close();
					} catch (IOException e){
					e.printStackTrace();
					}
				  content.invalidate();
				    content.destroyDrawingCache();
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("image/*");

					Uri screenshotUri = Uri.fromFile(pictureFile);
					sharingIntent.putExtra(Intent.EXTRA_STREAM,	screenshotUri);
					startActivity(Intent.createChooser(sharingIntent,"Share via"));

					}

		});
	}

	// Custom image attacher for ImageView
	public void usingSimpleImage(ImageView imageView) {
		ImageAttacher mAttacher = new ImageAttacher(imageView);
		// MAX_ZOOM and MIN_ZOOM are assigned as static fields, so these limits apply to the
		// ImageAttacher class as a whole, not just to this attacher.
		ImageAttacher.MAX_ZOOM = 2.5f;
		ImageAttacher.MIN_ZOOM = 1.0f;
		
		MatrixChangeListener mMaListener = new MatrixChangeListener();
		// Both listeners have empty callbacks, so matrix changes and taps currently trigger
		// nothing.
		mAttacher.setOnMatrixChangeListener(mMaListener);
		PhotoTapListener mPhotoTap = new PhotoTapListener();
		mAttacher.setOnPhotoTapListener(mPhotoTap);
	}

	
	
		@Override
		public void onResume() {
			super.onResume();

			// Resume the AdView.
			if (adView != null) {
				adView.resume();
			}
		}

		/**
		 * The banner is paused before the activity is paused and destroyed before the activity is
		 * destroyed, matching the resume call that runs after super.onResume.
		 */
		@Override
		public void onPause() {
			// Pause the AdView.
			if (adView != null) {
				adView.pause();
			}

			super.onPause();
		}

		@Override
		protected void onDestroy() {
			// Destroy the AdView.
			if (adView != null) {
				adView.destroy();
			}
			super.onDestroy();
		}
	 

	private class MatrixChangeListener implements
			ImageAttacher.OnMatrixChangedListener {
		@Override
		public void onMatrixChanged(RectF rect) {
		}
	}

	private class PhotoTapListener implements
			ImageAttacher.OnPhotoTapListener {
		@Override
		public void onPhotoTap(View view, float x, float y) {
		}
	}
	
}
