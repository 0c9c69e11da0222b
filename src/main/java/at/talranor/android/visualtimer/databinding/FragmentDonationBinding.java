/*
 * Holds the donation screen's views and the four values the layout binds to. The fragment is
 * stored for click handlers to read. The isConsuming setter stores its value in mIsLoading and
 * asks for a full rebind. The canConsume setter enables or disables the three donation buttons
 * directly, without a rebind. setShowThankYou only stores its value.
 */
package at.talranor.android.visualtimer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.talranor.android.visualtimer.modules.donation.DonationFragment;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for fragment_donation; isConsuming (mIsLoading) drives the visibilities, canConsume
 * enables the three buttons.
 */
public abstract class FragmentDonationBinding extends ViewDataBinding {

  public final MaterialButton donationA;

  public final MaterialButton donationB;

  public final MaterialButton donationC;

  public final TextView donationLoading;

  public final ProgressBar donationProgressA;

  public final ProgressBar donationProgressB;

  public final ProgressBar donationProgressC;

  public final TextView donationLogo;

  public final ImageView thankYouImage;

  public final TextView thankYouStandard;

  /**
   * These public fields can be written directly, but doing so skips what the setters do, such as
   * the rebind in setIsConsuming or the button enabling in setCanConsume.
   */
  public DonationFragment mFragment;

  public Boolean mIsLoading;

  public Boolean mCanConsume;

  public Boolean mShowThankYou;

  public FragmentDonationBinding(View _root,
      MaterialButton donationA, MaterialButton donationB, MaterialButton donationC,
      TextView donationLoading, ProgressBar donationProgressA, ProgressBar donationProgressB,
      ProgressBar donationProgressC, TextView donationLogo, ImageView thankYouImage,
      TextView thankYouStandard) {
    super(_root, 0);
    this.donationA = donationA;
    this.donationB = donationB;
    this.donationC = donationC;
    this.donationLoading = donationLoading;
    this.donationProgressA = donationProgressA;
    this.donationProgressB = donationProgressB;
    this.donationProgressC = donationProgressC;
    this.donationLogo = donationLogo;
    this.thankYouImage = thankYouImage;
    this.thankYouStandard = thankYouStandard;
  }

  public DonationFragment getFragment() {
    return mFragment;
  }

  public void setFragment(DonationFragment fragment) {
    // Read on each click, so no rebind is needed.
    mFragment = fragment;
  }

  public Boolean getIsConsuming() {
    return mIsLoading;
  }

  /**
   * invalidateAll marks every expression dirty, so the next binding pass recomputes all of them,
   * not just those that read this value.
   */
  public void setIsConsuming(Boolean isConsuming) {
    mIsLoading = isConsuming;
    invalidateAll();
  }

  public Boolean getCanConsume() {
    return mCanConsume;
  }

  /**
   * Takes effect on the views at once rather than at the next binding pass. For example, true
   * enables donationA, B and C before any pending rebind runs.
   */
  public void setCanConsume(Boolean canConsume) {
    mCanConsume = canConsume;
    // Like isConsuming, null counts as false.
    boolean enabled = canConsume != null && canConsume;
    donationA.setEnabled(enabled);
    donationB.setEnabled(enabled);
    donationC.setEnabled(enabled);
  }

  public Boolean getShowThankYou() {
    return mShowThankYou;
  }

  public void setShowThankYou(Boolean showThankYou) {
    mShowThankYou = showThankYou;
  }
}
