package net.welnetix.LaudeAltilloSchool.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.customcontrols.ScaleImageView;
import net.welnetix.LaudeAltilloSchool.imageutilities.ImageCache;
import net.welnetix.LaudeAltilloSchool.imageutilities.ImageFetcher;
import net.welnetix.LaudeAltilloSchool.imageutilities.ImageResizer;
import net.welnetix.LaudeAltilloSchool.imageutilities.ImageWorker;
import net.welnetix.LaudeAltilloSchool.util.Utils;

/**
 * Shows a list of images in a swipeable gallery with zoom controls.
 */
public class ImageGalleryActivity extends FragmentActivity implements
		View.OnClickListener {
	/** Input vars */
	private int mPosSelectedImage;
	/**
	 * Paths arrive through the launch intent; a launch without that extra leaves this null and the
	 * adapter callbacks would fail on first use.
	 */
	private ArrayList<String> mImagesPaths;
	/** Activity's helpers */
	private ImagePagerAdapter mAdapter;
	private ImageResizer mImageWorker;
	private Handler mHandler = new Handler();
	private ImageDetailFragment fragmentAux = null;
	private ScaleImageView imageViewAux = null;

	/** Interface vars */
	private View mZoomControlView;
	private Button mZoomUpView;
	private Button mZoomDownView;
	private ViewPager mPagerView;
	private View mHeadBarLogoView;
	private TextView mTitleTextView;
	private ImageView btnSearch;
	/**
	 * Fades the zoom controls out and only marks them gone once the animation ends, so the touch
	 * listener still sees them as visible during the fade.
	 */
	private Runnable hideZoomControls = new Runnable() {
		@Override
		public void run() {
			// Hide zoom buttons with fade out animation
			Animation anim = AnimationUtils.loadAnimation(
					ImageGalleryActivity.this, android.R.anim.fade_out);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mZoomControlView.setVisibility(View.GONE);
				}
			});
			mZoomControlView.startAnimation(anim);
		}
	};
	/** Listeners */
	private final ImageWorker.ImageWorkerAdapter imageUriAdapter = new ImageWorker.ImageWorkerAdapter() {
		@Override
		public Object getItem(int num) {
			return mImagesPaths.get(num);
		}

		@Override
		public int getSize() {
			return mImagesPaths.size();
		}
	};

	/*****************************/
	/** ACTIVITY LIFE CYCLE. */
	/*****************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_gallery);

		// Get the Intent used to launch this activity
		Intent i = this.getIntent();
		// Defaults to 0 when the extra is absent; the -1 check in setupWidgets only applies if the
		// caller passes -1 itself.
		mPosSelectedImage = i.getIntExtra("com.welnetix.puublix.extra.pos_image_selected", 0);
		mImagesPaths = i.getStringArrayListExtra("com.welnetix.puublix.extra.images_paths");

		// image worker is used to handle image loading.
		mImageWorker = new ImageFetcher(this, Utils
				.getLongestScreenDimension(this));

		// Apply some config about loading stuff
		mImageWorker.setAdapter(imageUriAdapter);
		// Cache loaded images to speed up loadings
		mImageWorker.setImageCache(ImageCache.findOrCreateCache(this,
				"puublixCache"));
		// Turn off the fade-in effect
		mImageWorker.setImageFadeIn(false);

		// The image worker and its adapter must be ready first, since the pager size is read from
		// that adapter.
		setupWidgets();
		
		// Hide the zoom buttons after 2s
		mHandler.postDelayed(hideZoomControls, 2000);
	}

	/*****************************/
	/** INTERFACE STUFF */
	/*****************************/
	private void setupWidgets() {
		mTitleTextView = (TextView) findViewById(R.id.titleScreen);
		mZoomUpView = (Button) findViewById(R.id.btnZoomUp);
		mZoomDownView = (Button) findViewById(R.id.btnZoomDown);
		mZoomControlView = findViewById(R.id.zoomControls);
		mHeadBarLogoView = findViewById(R.id.logoEmpresa);
		btnSearch = (ImageView)findViewById(R.id.btnSearch);
		btnSearch.setVisibility(View.GONE);
		mHeadBarLogoView.setOnClickListener(this);
		mZoomUpView.setOnClickListener(this);
		mZoomDownView.setOnClickListener(this);

		mTitleTextView.setText(R.string.gallery);

		// Set up the ViewPager with the sections adapter.
		mAdapter = new ImagePagerAdapter(getSupportFragmentManager(),
				mImageWorker.getAdapter().getSize());
		mPagerView = (ViewPager) findViewById(R.id.pager);
		mPagerView.setAdapter(mAdapter);
		mPagerView.setPageMargin(Utils.convertFromDipToPixels(this, 80));
		// -1 means no preselected image, leaving the pager on the first page.
		if (mPosSelectedImage != -1) {
			mPagerView.setCurrentItem(mPosSelectedImage);
		}

		// Set a touch listener on the main view
		mPagerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Gone controls are shown again with a fade-in, and the 2 s hide timer is restarted
				// once it finishes; if already visible, only the timer is restarted.
				if (mZoomControlView.getVisibility() == View.GONE) {
					Animation anim = AnimationUtils.loadAnimation(
							ImageGalleryActivity.this, android.R.anim.fade_in);
					anim.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							mZoomControlView.setVisibility(View.VISIBLE);
							mHandler.removeCallbacks(hideZoomControls);
							mHandler.postDelayed(hideZoomControls, 2000);
						}
					});
					// A gone view draws no animation, so it would never reach its end.
					mZoomControlView.setVisibility(View.VISIBLE);
					mZoomControlView.startAnimation(anim);
				} else {
					mHandler.removeCallbacks(hideZoomControls);
					mHandler.postDelayed(hideZoomControls, 2000);
				}
				// Returns false so the pager still gets the touch and keeps swiping.
				return false;
			}
		});

	}

	/*****************************/
	/** BUTTONS CALLBACKS. */
	/*****************************/
	@Override
	public void onClick(View view) {
		if (view == mHeadBarLogoView) {
			closeActivity();
		} else if (view == mZoomUpView) {
			// Zoom in on the current ImageDetailFragment
			fragmentAux = mAdapter
					.getDetailFragment(mPagerView.getCurrentItem());
			 // The adapter records every page it instantiates, so the current page's fragment is
			 // found; only a null image view is checked here.
			 imageViewAux = fragmentAux.getImageView();
			 if (imageViewAux!=null) {
			imageViewAux.zoomUp();
			 }
			// Reset timer for hiding zoom controls
			mHandler.removeCallbacks(hideZoomControls);
			// Removing before posting keeps a single pending hide, so each click gives a full 2 s
			// before the controls fade.
			mHandler.postDelayed(hideZoomControls, 2000);

		} else if (view == mZoomDownView) {
			// Zoom out on the current ImageDetailFragment
			fragmentAux = mAdapter
					.getDetailFragment(mPagerView.getCurrentItem());
			imageViewAux = fragmentAux.getImageView();
			if (imageViewAux!=null) {
			imageViewAux.zoomDown();
			}
			// Reset timer for hiding zoom controls
			mHandler.removeCallbacks(hideZoomControls);
			mHandler.postDelayed(hideZoomControls, 2000);
		}
	}

	/*****************************/
	/** GETTERS AND SETTERS. */
	/*****************************/
	public ImageWorker getImageWorker() {
		return mImageWorker;
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}

	/**
	 * Close the activity with a custom transition
	 */
	private void closeActivity() {
		this.finish();
		overridePendingTransition(R.anim.activity_close_enter,
				R.anim.activity_open_exit);
	}

	/*****************************/
	/** IMAGE PAGER ADAPTER */
	/*****************************/
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		private final int mSize;
		/**
		 * Holds a reference for each page the adapter has created and not yet destroyed, indexed
		 * by position, so the zoom buttons can reach the fragment on screen; the array size is
		 * fixed at the item count given at construction.
		 */
		ImageDetailFragment detailFragmentsCollection[];

		public ImagePagerAdapter(FragmentManager fm, int size) {
			super(fm);
			mSize = size;

			detailFragmentsCollection = new ImageDetailFragment[size];
		}

		@Override
		public int getCount() {
			return mSize;
		}

		public ImageDetailFragment getDetailFragment(int position) {
			return detailFragmentsCollection[position];
		}

		@Override
		public Fragment getItem(int position) {
			return ImageDetailFragment.newInstance(position);
		}

		/**
		 * Records each page, new from getItem or restored by the state adapter after a recreation,
		 * so getDetailFragment can find it.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageDetailFragment detailFragment = (ImageDetailFragment) super.instantiateItem(container, position);
			detailFragmentsCollection[position] = detailFragment;
			return detailFragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The slot is cleared before the work is cancelled, so a destroyed page is never
			// handed out for zooming.
			detailFragmentsCollection[position] = null;

			ImageDetailFragment detailFragment = (ImageDetailFragment) object;

			// Stops the fragment's pending image load before the state adapter releases it.
			detailFragment.cancelWork();
			super.destroyItem(container, position, object);
		}
	}
}
