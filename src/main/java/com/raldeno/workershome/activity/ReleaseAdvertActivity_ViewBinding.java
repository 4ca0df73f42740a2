/*
 * Binds ReleaseAdvertActivity's form views to the activity's fields and sends clicks on the
 * province, city, thumbnail, photo and submit views to the activity's single onClick. The
 * constructor looks up each view by id under a root view, casts it to the field's declared type
 * and assigns it. The five clickable views are also kept in this object, so unbind can detach
 * their listeners after clearing every bound field. Each lookup is required: a missing id or a
 * wrong view type throws while binding. unbind may run once, and a second call throws.
 */
package com.raldeno.workershome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.raldeno.workershome.R;

public class ReleaseAdvertActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are set; unbind nulls it, and that null is what makes a repeated unbind
   * throw.
   */
  private ReleaseAdvertActivity target;

  /**
   * This field and the four view fields below it exist only so unbind can remove the click
   * listener from each clickable view.
   */
  private View tvProvinceView;

  private View tvCityView;

  private View ivAdvertThumbnailView;

  private View btnSubmitView;

  private View ivAdvertPhotoView;

  @UiThread
  public ReleaseAdvertActivity_ViewBinding(ReleaseAdvertActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseAdvertActivity_ViewBinding(final ReleaseAdvertActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and names the field and method from this
    // description in the message; castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onClick'");
    target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
    tvProvinceView = view;
    // Each debouncing listener drops a rapid repeat click, then hands the view to onClick, which
    // tells the clickable views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to the thumbnail, views are only looked up and cast in one step; they get no
    // listener, so unbind needs only to null their fields.
    target.etRange = Utils.findRequiredViewAsType(source, R.id.et_range, "field 'etRange'", EditText.class);
    target.tvContactsName = Utils.findRequiredViewAsType(source, R.id.tv_contacts_name, "field 'tvContactsName'", TextView.class);
    target.etContactsPhone = Utils.findRequiredViewAsType(source, R.id.et_contacts_phone, "field 'etContactsPhone'", EditText.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.fblServiceProject = Utils.findRequiredViewAsType(source, R.id.fbl_service_project, "field 'fblServiceProject'", FlexboxLayout.class);
    target.etAdvertName = Utils.findRequiredViewAsType(source, R.id.et_advert_name, "field 'etAdvertName'", EditText.class);
    target.etAdvertDescribe = Utils.findRequiredViewAsType(source, R.id.et_advert_describe, "field 'etAdvertDescribe'", EditText.class);
    // The thumbnail image is clickable and bound like the province and city views.
    view = Utils.findRequiredView(source, R.id.iv_advert_thumbnail, "field 'ivAdvertThumbnail' and method 'onClick'");
    target.ivAdvertThumbnail = Utils.castView(view, R.id.iv_advert_thumbnail, "field 'ivAdvertThumbnail'", ImageView.class);
    ivAdvertThumbnailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two radio buttons and their group are bound as three separate fields.
    target.rbFalseAdvert = Utils.findRequiredViewAsType(source, R.id.rb_false_advert, "field 'rbFalseAdvert'", RadioButton.class);
    target.rbTrueAdvert = Utils.findRequiredViewAsType(source, R.id.rb_true_advert, "field 'rbTrueAdvert'", RadioButton.class);
    target.rgAdvert = Utils.findRequiredViewAsType(source, R.id.rg_advert, "field 'rgAdvert'", RadioGroup.class);
    target.etHomeTopDay = Utils.findRequiredViewAsType(source, R.id.et_home_top_day, "field 'etHomeTopDay'", EditText.class);
    target.tvHomeTopPrice = Utils.findRequiredViewAsType(source, R.id.tv_home_top_price, "field 'tvHomeTopPrice'", TextView.class);
    target.etTypeTopDays = Utils.findRequiredViewAsType(source, R.id.et_type_top_days, "field 'etTypeTopDays'", EditText.class);
    target.tvTypeTopPrice = Utils.findRequiredViewAsType(source, R.id.tv_type_top_price, "field 'tvTypeTopPrice'", TextView.class);
    target.tvAgentIncome = Utils.findRequiredViewAsType(source, R.id.tv_agent_income, "field 'tvAgentIncome'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // The submit button also goes to the shared onClick; all five listeners lead there.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The photo image is the last clickable view; the detail photo grid and the rows below get no
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_advert_photo, "field 'ivAdvertPhoto' and method 'onClick'");
    target.ivAdvertPhoto = Utils.castView(view, R.id.iv_advert_photo, "field 'ivAdvertPhoto'", ImageView.class);
    ivAdvertPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The flexbox grid and the layout rows up to llAdvert are plain lookups cast to their declared
    // types.
    target.fblAdvertDetailPhoto = Utils.findRequiredViewAsType(source, R.id.fbl_advert_detail_photo, "field 'fblAdvertDetailPhoto'", FlexboxLayout.class);
    target.llHomeTop = Utils.findRequiredViewAsType(source, R.id.ll_home_top, "field 'llHomeTop'", LinearLayout.class);
    target.llTypeTop = Utils.findRequiredViewAsType(source, R.id.ll_type_top, "field 'llTypeTop'", LinearLayout.class);
    target.tvTotalName = Utils.findRequiredViewAsType(source, R.id.tv_total_name, "field 'tvTotalName'", TextView.class);
    target.llAgentIncome = Utils.findRequiredViewAsType(source, R.id.ll_agent_income, "field 'llAgentIncome'", LinearLayout.class);
    target.llAdvert = Utils.findRequiredViewAsType(source, R.id.ll_advert, "field 'llAdvert'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseAdvertActivity target = this.target;
    // Guards against a second unbind: after the first call target is null, and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even an exception in the clearing below leaves this object
    // unbound.
    this.target = null;

    // Every field the constructor set is nulled, so the activity no longer refers to views of its
    // old layout.
    target.tvProvince = null;
    target.tvCity = null;
    target.etRange = null;
    target.tvContactsName = null;
    target.etContactsPhone = null;
    target.tvServiceType = null;
    target.fblServiceProject = null;
    target.etAdvertName = null;
    target.etAdvertDescribe = null;
    target.ivAdvertThumbnail = null;
    target.rbFalseAdvert = null;
    target.rbTrueAdvert = null;
    target.rgAdvert = null;
    target.etHomeTopDay = null;
    target.tvHomeTopPrice = null;
    target.etTypeTopDays = null;
    target.tvTypeTopPrice = null;
    target.tvAgentIncome = null;
    target.tvTotal = null;
    target.btnSubmit = null;
    target.ivAdvertPhoto = null;
    target.fblAdvertDetailPhoto = null;
    target.llHomeTop = null;
    target.llTypeTop = null;
    target.tvTotalName = null;
    target.llAgentIncome = null;
    target.llAdvert = null;

    // Removing each listener drops the anonymous listener's reference to the activity, after which
    // the stored view is released.
    tvProvinceView.setOnClickListener(null);
    tvProvinceView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    ivAdvertThumbnailView.setOnClickListener(null);
    ivAdvertThumbnailView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivAdvertPhotoView.setOnClickListener(null);
    ivAdvertPhotoView = null;
  }
}
