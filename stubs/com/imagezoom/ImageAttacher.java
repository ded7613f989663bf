// Small working replacement for the com.imagezoom image-zoom library (no registry here serves it):
// only the members that book calls.
package com.imagezoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ImageAttacher implements View.OnTouchListener, ViewTreeObserver.OnPreDrawListener {

	public static float MAX_ZOOM = 3.0f;
	public static float MIN_ZOOM = 1.0f;

	private final ImageView imageView;
	private final Matrix fitted = new Matrix(), zoomed = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector tapDetector;
	private OnMatrixChangedListener matrixListener;
	private OnPhotoTapListener photoTapListener;
	private Drawable fittedDrawable;
	private int fittedWidth, fittedHeight;
	private float zoom = 1;

	public ImageAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.getViewTreeObserver().addOnPreDrawListener(this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float to = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
						zoomed.postScale(to / zoom, to / zoom, detector.getFocusX(), detector.getFocusY());
						zoom = to;
						update();
						return true;
					}
				});
		scaleDetector.setQuickScaleEnabled(false);
		tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				RectF shown = shownRect();
				if (photoTapListener != null && shown.contains(e.getX(), e.getY())) {
					photoTapListener.onPhotoTap(ImageAttacher.this.imageView,
							(e.getX() - shown.left) / shown.width(), (e.getY() - shown.top) / shown.height());
				}
				return true;
			}
		});
	}

	public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
		matrixListener = listener;
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	/**
	 * Handles only taps and pinches: a one-finger drag does not pan and a double tap does not
	 * zoom, unlike the library's attacher, which does both.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		tapDetector.onTouchEvent(event);
		return scaleDetector.onTouchEvent(event);
	}

	// A new picture or a new size of the view fits the picture again, unzoomed.
	@Override
	public boolean onPreDraw() {
		Drawable drawable = imageView.getDrawable();
		if (drawable != fittedDrawable || imageView.getWidth() != fittedWidth
				|| imageView.getHeight() != fittedHeight) {
			fittedDrawable = drawable;
			fittedWidth = imageView.getWidth();
			fittedHeight = imageView.getHeight();
			fitted.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
					new RectF(0, 0, fittedWidth, fittedHeight), Matrix.ScaleToFit.CENTER);
			zoomed.reset();
			zoom = 1;
			update();
		}
		return true;
	}

	private void update() {
		Matrix matrix = new Matrix(fitted);
		matrix.postConcat(zoomed);
		imageView.setImageMatrix(matrix);
		if (matrixListener != null) {
			matrixListener.onMatrixChanged(shownRect());
		}
	}

	private RectF shownRect() {
		Drawable drawable = imageView.getDrawable();
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		imageView.getImageMatrix().mapRect(rect);
		return rect;
	}

	public interface OnMatrixChangedListener {
		void onMatrixChanged(RectF rect);
	}

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}
}
