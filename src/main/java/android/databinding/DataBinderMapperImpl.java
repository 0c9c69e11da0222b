/*
 * Maps data-binding layout ids and view tags to binding classes for two layouts, activity_ambient
 * and fragment_donation. getDataBinder checks the view's tag against the expected root tag before
 * it builds the binding. getLayoutId does the reverse lookup from tag to id through a static map,
 * and convertBrIdToString reads a fixed name table indexed by binding id.
 */
package android.databinding;

import android.view.View;

import at.talranor.android.visualtimer.R;
import at.talranor.android.visualtimer.databinding.ActivityAmbientBinding;
import at.talranor.android.visualtimer.databinding.FragmentDonationBinding;

import java.util.HashMap;

class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    // Only these two layouts are handled; any other id returns null rather than throwing.
    if(layoutId == R.layout.activity_ambient || layoutId == R.layout.fragment_donation) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if(layoutId == R.layout.activity_ambient) {
        // The tag must equal the layout path with the suffix _0 exactly; any other non-null tag
        // throws IllegalArgumentException.
        if("layout/activity_ambient_0".equals(tag)) {
          return new ActivityAmbientBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ambient is invalid. Received: " + tag);
      }
      if("layout/fragment_donation_0".equals(tag)) {
        return new FragmentDonationBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_donation is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown and null tags both yield 0, e.g. "layout/fragment_donation_0" gives
    // R.layout.fragment_donation while "layout/other_0" gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Index 1 returns "handler" and 2 returns "showThankYou"; negative indexes, or 3 and above,
    // return null.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    return null;
  }

  /**
   * The JVM initializes nested holder classes only on first access, so the table and the map are
   * built lazily.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"
      ,"handler"
      ,"showThankYou"};
  }

  private static class InnerLayoutIdLookup {
    static HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_ambient_0", at.talranor.android.visualtimer.R.layout.activity_ambient);
      sKeys.put("layout/fragment_donation_0", at.talranor.android.visualtimer.R.layout.fragment_donation);
    }
  }
}
