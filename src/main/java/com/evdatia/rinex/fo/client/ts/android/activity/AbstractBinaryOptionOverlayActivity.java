/*
 * Adds a second, floating trading panel to the binary option screen in landscape. A draggable
 * button opens an overlay panel that fades in while the button fades out, and a close button
 * reverses this. In portrait both are hidden and the regular panel's premium and duration settings
 * are set up again. Buy and sell clicks record which panel fired them, so the overridden
 * getSelectedBoDefVo and getPremiumValue read from that panel. Rate updates go to both panels.
 */
package com.evdatia.rinex.fo.client.ts.android.activity;

import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdatia.rinex.fo.client.ts.android.activity.binaryoption.BinaryOptionActivity;
import com.evdatia.rinex.fo.client.ts.android.util.BinaryOptionColorUtils;
import com.evdatia.rinex.fo.client.ts.android.widget.BinaryOptionOverlayPanel;
import com.evdatia.rinex.fo.client.ts.android.widget.OnClickActionListener;
import com.evdatia.rinex.fo.client.ts.common.model.BoDefVo;
import com.evdatia.rinex.tradingStationPrototype.R;

public abstract class AbstractBinaryOptionOverlayActivity extends BinaryOptionActivity {
	
	private BinaryOptionOverlayPanel binaryOptionOverlayPanel;
	private RelativeLayout lyOverlayButton;
	private ImageView ivOverlayButton;
	private Animation animationFadeIn;
	private Animation animationFadeOut;
	/**
	 * Last raw pointer position, moved forward on every ACTION_MOVE so each drag step uses only
	 * the distance since the previous event.
	 */
	private int touchActionDownX;
	private int touchActionDownY;
	/**
	 * Raw position at ACTION_DOWN, kept unchanged during the drag so ACTION_UP can tell a tap from
	 * a drag.
	 */
	private int buttonTouchActionDownX;
	private int buttonTouchActionDownY;
	/**
	 * True when the latest buy or sell click came from the overlay panel. It keeps that value
	 * until another click arrives from one of the two panels.
	 */
	private boolean isOverlayPanelButtonAction;

	@Override
	protected int getLayoutResourceId() {
		return R.layout.binary_option_overlay;
	}

	@Override
	protected void initializeWidgets() {
		super.initializeWidgets();
		lyOverlayButton = (RelativeLayout) findViewById(R.id.lyOverlayButton);
		ivOverlayButton = (ImageView) findViewById(R.id.ivOverlayButton);
		binaryOptionOverlayPanel = (BinaryOptionOverlayPanel) findViewById(R.id.lyBinaryOptionOverlayPanel);
		// The overlay reports buy and sell clicks to this activity, which is why onButtonBuyClick
		// and onButtonSellClick compare the panel they receive.
		binaryOptionOverlayPanel.setBinaryOptionPanelListener(this);
		RelativeLayout lyClosePanelButton = (RelativeLayout) findViewById(R.id.lyClosePanelButton);
		lyClosePanelButton.setOnClickListener(new OnClickActionListener(this) {
			@Override
			protected void actionPerformed(View v) {
				dismissBinaryOptionOverlayPanel();
			}
		});
		binaryOptionOverlayPanel.setBoDefList(getBoDefList());
		lyOverlayButton.setOnTouchListener(new ButtonShowOverlayPanelOnTouchListener());
		
		animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.animation_fade_in);
		animationFadeOut = AnimationUtils.loadAnimation(this, R.anim.animation_fade_out);
	}
	
	@Override
	protected void applyDefaultValues() {
		super.applyDefaultValues();
		// Runs after the superclass defaults, then takes the current rate so the overlay shows
		// prices before the next rate update.
		binaryOptionOverlayPanel.initializeSettings(securityContext, getSelectedRateCode());
		binaryOptionOverlayPanel.rateUpdate(currentBinaryOptionRateVo);
	}

	@Override
	protected void prepareBinaryOptionOverlayPanelForPortraitMode(int orientation) {
		super.prepareBinaryOptionOverlayPanelForPortraitMode(orientation);
		// Closes the premium keyboard before the overlay is hidden, so no keyboard stays open for
		// a field that is gone.
		binaryOptionOverlayPanel.dismissEditTextPremiumKeyboard();
		lyOverlayButton.setVisibility(View.GONE);
		binaryOptionOverlayPanel.setVisibility(View.GONE);
		binaryOptionPanel.initializePremiumSettings();
		binaryOptionPanel.initializeDurationSettings();
	}
	
	@Override
	protected void prepareBinaryOptionOverlayPanelForLandscapeMode(int orientation) {
		super.prepareBinaryOptionOverlayPanelForLandscapeMode(orientation);
		lyOverlayButton.setVisibility(View.VISIBLE);
		binaryOptionOverlayPanel.initializePremiumSettings();
		binaryOptionOverlayPanel.initializeDurationSettings();
	}
	
	private void showBinaryOptionOverlayPanel() {
		lyOverlayButton.setVisibility(View.GONE);
		binaryOptionOverlayPanel.setVisibility(View.VISIBLE);
		// Visibility is set before the animations start; the fade-out still plays on the button
		// that is now GONE, giving a cross-fade.
		binaryOptionOverlayPanel.startAnimation(animationFadeIn);
		lyOverlayButton.startAnimation(animationFadeOut);
	}
	
	private void dismissBinaryOptionOverlayPanel() {
		lyOverlayButton.setVisibility(View.VISIBLE);
		binaryOptionOverlayPanel.setVisibility(View.GONE);
		binaryOptionOverlayPanel.startAnimation(animationFadeOut);
		lyOverlayButton.startAnimation(animationFadeIn);
	}
	
	/**
	 * Lets the overlay button be dragged within the screen; a tap without movement shows the overlay panel.
	 * */
	private class ButtonShowOverlayPanelOnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchActionDownX = (int) event.getRawX();
					touchActionDownY = (int) event.getRawY();
					buttonTouchActionDownX = (int) event.getRawX();
					buttonTouchActionDownY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					// A tap needs the exact same raw pixel at down and up. For example, down at
					// (300,400) and up at (301,400) counts as a drag, and the panel does not open.
					if (buttonTouchActionDownX == (int) event.getRawX() && buttonTouchActionDownY == (int) event.getRawY()) {
						showBinaryOptionOverlayPanel();
					}
					touchActionDownX = 0;
					touchActionDownY = 0;
					buttonTouchActionDownX = 0;
					buttonTouchActionDownY = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					
					int actionMoveX = (int) event.getRawX();
					int actionMoveY = (int) event.getRawY();
					// New left equals the current left plus the step. With left 100, previous X
					// 300 and current X 320, movedX is 120.
					int movedX = view.getLeft() + (actionMoveX - touchActionDownX);
					int movedY = view.getTop() + (actionMoveY - touchActionDownY);
					
					Display display = getWindowManager().getDefaultDisplay();
					int screenWidth = display.getWidth();
					// The usable height leaves out the status bar and the chart toolbar, so the
					// button cannot be dragged beneath them.
					int screenHeight = display.getHeight() - getStatusBarHeight() - chartPanel.getCharToolBarHeight();

					
					// Keeps the button fully on screen. With screenWidth 800, a button width of 60
					// and movedX 770, movedX becomes 740.
					if (movedX < 0) {
						movedX = 0;
					} else if (movedX + view.getWidth() > screenWidth){
						movedX = screenWidth - view.getWidth();
					}
					
					if (movedY < 0) {
						movedY = 0;
					} else if (movedY + view.getHeight() > screenHeight){
						movedY = screenHeight - view.getHeight();
					}

					
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
					
					// The button is placed by its left and top margins, so its layout params must
					// be RelativeLayout.LayoutParams or the cast throws.
					lp.setMargins(movedX, movedY, 0, 0);
					view.setLayoutParams(lp);
					touchActionDownX = actionMoveX;
					touchActionDownY = actionMoveY;
					break;
				default:
					break;
			}
			// Consumes every event, so the button keeps receiving the MOVE and UP events of the
			// same gesture.
			return true;
		}
		
	}
	
	/**
	 * Returns the status bar height in pixels, or 0 if it is not available.
	 * */
	public int getStatusBarHeight() { 
		int result = 0;
		// Looks up the platform dimen by name; an id of 0 means it was not found, and the height
		// stays 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result; 
	}
	
	@Override
	public void onButtonBuyClick(RelativeLayout panel) {
		// Panels are compared by identity. A panel that is neither one leaves the flag as it was.
		if (panel == binaryOptionPanel) {
			isOverlayPanelButtonAction = false;
		} else if (panel == binaryOptionOverlayPanel) {
			isOverlayPanelButtonAction = true;
		}
		super.onButtonBuyClick(panel);
	}

	@Override
	public void onButtonSellClick(RelativeLayout panel) {
		if (panel == binaryOptionPanel) {
			isOverlayPanelButtonAction = false;
		} else if (panel == binaryOptionOverlayPanel) {
			isOverlayPanelButtonAction = true;
		}
		super.onButtonSellClick(panel);
	}
	
	@Override
	protected BoDefVo getSelectedBoDefVo() {
		// After a buy click on the overlay, this returns the overlay's choice until a click comes
		// from the regular panel.
		return isOverlayPanelButtonAction ? binaryOptionOverlayPanel.getSelectedBoDefVo(): super.getSelectedBoDefVo();
	}
	
	@Override
	protected String getPremiumValue() {
		return isOverlayPanelButtonAction ? binaryOptionOverlayPanel.getPremiumValue(): super.getPremiumValue();
	}
	
	@Override
	protected void binaryOptionPanelRateUpdate() {
		super.binaryOptionPanelRateUpdate();
		binaryOptionOverlayPanel.rateUpdate(currentBinaryOptionRateVo);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The overlay's call and put button colors and the overlay button image are set again on
		// every resume.
		if (binaryOptionOverlayPanel != null) {
			binaryOptionOverlayPanel.initializeCallPutButtonColorSettings();
		}
		
		initializeOverlayButtonImageSetting();
	}
	
	private void initializeOverlayButtonImageSetting() {
		// The drawable id is picked from securityContext, so the button image follows that
		// context's call and put color choice.
		int buttonImageId = BinaryOptionColorUtils.getBinaryOptionCallPutButtonImage(securityContext);
		ivOverlayButton.setBackgroundDrawable(getResources().getDrawable(buttonImageId));
	}

}
