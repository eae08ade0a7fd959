/*
 * Resolves a layout to its binding class in two steps. INTERNAL_LAYOUT_ID_LOOKUP first turns the
 * R.layout id into a local number from 1 to 6. That number then picks a case, and the root view's
 * tag is checked before the binding is built. getLayoutId maps a tag back to its R.layout id, and
 * convertBrIdToString maps a BR id to its variable name. The outer table is filled when the class
 * loads, while each nested holder is filled on its first use. An unknown input yields null or 0
 * rather than an exception.
 */
package com.evvibex.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvibex.android.databinding.ScreenDetailAddressBookBindingImpl;
import com.evvibex.android.databinding.ScreenDetailCreditcardBindingImpl;
import com.evvibex.android.databinding.ScreenDetailDriversLicenseBindingImpl;
import com.evvibex.android.databinding.ScreenDetailMembershipBindingImpl;
import com.evvibex.android.databinding.ScreenDetailPassportBindingImpl;
import com.evvibex.android.databinding.ScreenDetailSsnBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's data-binding layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_SCREENDETAILADDRESSBOOK = 1;

  private static final int LAYOUT_SCREENDETAILCREDITCARD = 2;

  private static final int LAYOUT_SCREENDETAILDRIVERSLICENSE = 3;

  private static final int LAYOUT_SCREENDETAILMEMBERSHIP = 4;

  private static final int LAYOUT_SCREENDETAILPASSPORT = 5;

  private static final int LAYOUT_SCREENDETAILSSN = 6;

  /**
   * Keyed by R.layout id, with the LAYOUT_ numbers above as values. The capacity of 6 matches the
   * six entries put in it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_detail_address_book, LAYOUT_SCREENDETAILADDRESSBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_detail_creditcard, LAYOUT_SCREENDETAILCREDITCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_detail_drivers_license, LAYOUT_SCREENDETAILDRIVERSLICENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_detail_membership, LAYOUT_SCREENDETAILMEMBERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_detail_passport, LAYOUT_SCREENDETAILPASSPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_detail_ssn, LAYOUT_SCREENDETAILSSN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, and the local numbers start at 1. So 0 means
    // the layout is not one of the six, and the method goes straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts known here. A known layout whose root view has no tag
      // fails loudly instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SCREENDETAILADDRESSBOOK: {
          // The tag must name this same layout with the _0 suffix. For example, a root inflated
          // from screen_detail_ssn but passed with the layout id of screen_detail_passport reaches
          // the passport case. Its tag is layout/screen_detail_ssn_0, so it throws.
          if ("layout/screen_detail_address_book_0".equals(tag)) {
            return new ScreenDetailAddressBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_detail_address_book is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENDETAILCREDITCARD: {
          if ("layout/screen_detail_creditcard_0".equals(tag)) {
            return new ScreenDetailCreditcardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_detail_creditcard is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENDETAILDRIVERSLICENSE: {
          if ("layout/screen_detail_drivers_license_0".equals(tag)) {
            return new ScreenDetailDriversLicenseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_detail_drivers_license is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENDETAILMEMBERSHIP: {
          if ("layout/screen_detail_membership_0".equals(tag)) {
            return new ScreenDetailMembershipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_detail_membership is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENDETAILPASSPORT: {
          if ("layout/screen_detail_passport_0".equals(tag)) {
            return new ScreenDetailPassportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_detail_passport is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENDETAILSSN: {
          if ("layout/screen_detail_ssn_0".equals(tag)) {
            return new ScreenDetailSsnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_detail_ssn is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts outside the table. Every number put in the table has a case, so the
    // switch itself never falls through.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of the app's binding layouts has a <merge> root, so none binds several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is touched.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The value is unboxed only when it is not null. An unknown tag therefore gives 0 instead of a
    // NullPointerException from unboxing null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id it does not hold, so an unknown BR id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The one mapper this mapper depends on is the one from the data binding base adapters
    // library. It is built fresh on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Keyed by BR id with the variable's name as value, seven entries including _all. The holder
     * class, and so this table, is initialized on the first convertBrIdToString call only.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.addressBook, "addressBook");
      sKeys.put(BR.creditCard, "creditCard");
      sKeys.put(BR.driversLicense, "driversLicense");
      sKeys.put(BR.membership, "membership");
      sKeys.put(BR.passport, "passport");
      sKeys.put(BR.ssn, "ssn");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps each root tag to its R.layout id, the reverse of the check in getDataBinder. Its keys
     * must stay equal to the tag strings compared there.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/screen_detail_address_book_0", R.layout.screen_detail_address_book);
      sKeys.put("layout/screen_detail_creditcard_0", R.layout.screen_detail_creditcard);
      sKeys.put("layout/screen_detail_drivers_license_0", R.layout.screen_detail_drivers_license);
      sKeys.put("layout/screen_detail_membership_0", R.layout.screen_detail_membership);
      sKeys.put("layout/screen_detail_passport_0", R.layout.screen_detail_passport);
      sKeys.put("layout/screen_detail_ssn_0", R.layout.screen_detail_ssn);
    }
  }
}
