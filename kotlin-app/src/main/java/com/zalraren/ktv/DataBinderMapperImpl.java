/*
 * Turns layout resource ids and root-view tags into binding objects for 55 layouts of this module,
 * on top of the androidx data binding DataBinderMapper. A static SparseIntArray maps each R.layout
 * id to a small local number from 1 to 55. getDataBinder switches on that number, checks the root
 * view's tag against the exact string "layout/<name>_0", and constructs the matching binding
 * class. getLayoutId runs the reverse path, from tag string to R.layout id, through a HashMap in a
 * nested holder class, and convertBrIdToString names the three variable ids known here. Unknown
 * layout ids and tags yield null or 0 rather than an error, and collectDependencies hands back two
 * further mapper instances for the caller to consult as well.
 */
package com.zalraren.ktv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.databinding.ActivityAgreementBindingImpl;
import com.zalraren.ktv.databinding.ActivityAlreadyOrderedBindingImpl;
import com.zalraren.ktv.databinding.ActivityAppInstructionsBindingImpl;
import com.zalraren.ktv.databinding.ActivityAppUpgradeBindingImpl;
import com.zalraren.ktv.databinding.ActivityAppUpgradeCheckBindingImpl;
import com.zalraren.ktv.databinding.ActivityClearCacheBindingImpl;
import com.zalraren.ktv.databinding.ActivityCountryAreaActivityBindingImpl;
import com.zalraren.ktv.databinding.ActivityDownloadInstructionsBindingImpl;
import com.zalraren.ktv.databinding.ActivityHandlerCameraSingBindingImpl;
import com.zalraren.ktv.databinding.ActivityHandlerDangbeiPayBindingImpl;
import com.zalraren.ktv.databinding.ActivityHandlerShopDetailBindingImpl;
import com.zalraren.ktv.databinding.ActivityHandlerVideoCollectBindingImpl;
import com.zalraren.ktv.databinding.ActivityHandlerVideoDetailBindingImpl;
import com.zalraren.ktv.databinding.ActivityHandlerXiaomiPayBindingImpl;
import com.zalraren.ktv.databinding.ActivityLangulationSetUpBindingImpl;
import com.zalraren.ktv.databinding.ActivityMainBindingImpl;
import com.zalraren.ktv.databinding.ActivityMoreApplicationBindingImpl;
import com.zalraren.ktv.databinding.ActivityOriginalSingerBindingImpl;
import com.zalraren.ktv.databinding.ActivityOriginalSingerListBindingImpl;
import com.zalraren.ktv.databinding.ActivityPasswordLoginBindingImpl;
import com.zalraren.ktv.databinding.ActivityPhoneCodeLoginBindingImpl;
import com.zalraren.ktv.databinding.ActivityPhoneLoginBindingImpl;
import com.zalraren.ktv.databinding.ActivityPictureQualityBindingImpl;
import com.zalraren.ktv.databinding.ActivityQuestionFeedBackBindingImpl;
import com.zalraren.ktv.databinding.ActivitySearchSongBindingImpl;
import com.zalraren.ktv.databinding.ActivityServerHangBindingImpl;
import com.zalraren.ktv.databinding.ActivityServiceCameraBindingImpl;
import com.zalraren.ktv.databinding.ActivityShopDetailBindingImpl;
import com.zalraren.ktv.databinding.ActivitySingerDetailBindingImpl;
import com.zalraren.ktv.databinding.ActivitySingerListBindingImpl;
import com.zalraren.ktv.databinding.ActivitySongListBindingImpl;
import com.zalraren.ktv.databinding.ActivitySplashBindingImpl;
import com.zalraren.ktv.databinding.ActivityUnionLoginBindingImpl;
import com.zalraren.ktv.databinding.ActivityUserInfoBindingImpl;
import com.zalraren.ktv.databinding.ActivityVarietyDetailBindingImpl;
import com.zalraren.ktv.databinding.ActivityVarietyMoreBindingImpl;
import com.zalraren.ktv.databinding.ActivityVarietySingerMoreBindingImpl;
import com.zalraren.ktv.databinding.ActivityVideoDetailBindingImpl;
import com.zalraren.ktv.databinding.ActivityVipAgentBindingImpl;
import com.zalraren.ktv.databinding.ActivityVipExchangeBindingImpl;
import com.zalraren.ktv.databinding.ActivityVipUserAccountBindingImpl;
import com.zalraren.ktv.databinding.ActivityWeChatCameraBindingImpl;
import com.zalraren.ktv.databinding.FragmentAdvertOneBindingImpl;
import com.zalraren.ktv.databinding.FragmentAdvertTwoBindingImpl;
import com.zalraren.ktv.databinding.FragmentApplicationCenterBindingImpl;
import com.zalraren.ktv.databinding.FragmentHomeChildSpecialBindingImpl;
import com.zalraren.ktv.databinding.FragmentHomeElderSpecialBindingImpl;
import com.zalraren.ktv.databinding.FragmentHomeOriginalSongBindingImpl;
import com.zalraren.ktv.databinding.FragmentHomeRecommendBindingImpl;
import com.zalraren.ktv.databinding.FragmentHomeShopBindingImpl;
import com.zalraren.ktv.databinding.FragmentHomeSongStandBindingImpl;
import com.zalraren.ktv.databinding.FragmentHomeVarietyBindingImpl;
import com.zalraren.ktv.databinding.FragmentInstructionOneBindingImpl;
import com.zalraren.ktv.databinding.FragmentInstructionThreeBindingImpl;
import com.zalraren.ktv.databinding.FragmentInstructionTwoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and filled during class initialization, so all
 * instances share the same lookups and no setup call is needed before use.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 55 with no gaps. Activities take 1 to 42 and fragments take 43 to 55,
   * each group in alphabetical order of layout name. None may be 0, because SparseIntArray.get
   * returns 0 for a missing key and getDataBinder reads 0 as "not this module's layout". Adding a
   * layout means a fresh number here, a put in the static block, a case in the switch and an entry
   * in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYAGREEMENT = 1;

  private static final int LAYOUT_ACTIVITYALREADYORDERED = 2;

  private static final int LAYOUT_ACTIVITYAPPINSTRUCTIONS = 3;

  private static final int LAYOUT_ACTIVITYAPPUPGRADE = 4;

  private static final int LAYOUT_ACTIVITYAPPUPGRADECHECK = 5;

  private static final int LAYOUT_ACTIVITYCLEARCACHE = 6;

  private static final int LAYOUT_ACTIVITYCOUNTRYAREAACTIVITY = 7;

  private static final int LAYOUT_ACTIVITYDOWNLOADINSTRUCTIONS = 8;

  private static final int LAYOUT_ACTIVITYHANDLERCAMERASING = 9;

  private static final int LAYOUT_ACTIVITYHANDLERDANGBEIPAY = 10;

  private static final int LAYOUT_ACTIVITYHANDLERSHOPDETAIL = 11;

  private static final int LAYOUT_ACTIVITYHANDLERVIDEOCOLLECT = 12;

  private static final int LAYOUT_ACTIVITYHANDLERVIDEODETAIL = 13;

  private static final int LAYOUT_ACTIVITYHANDLERXIAOMIPAY = 14;

  private static final int LAYOUT_ACTIVITYLANGULATIONSETUP = 15;

  private static final int LAYOUT_ACTIVITYMAIN = 16;

  private static final int LAYOUT_ACTIVITYMOREAPPLICATION = 17;

  private static final int LAYOUT_ACTIVITYORIGINALSINGER = 18;

  private static final int LAYOUT_ACTIVITYORIGINALSINGERLIST = 19;

  private static final int LAYOUT_ACTIVITYPASSWORDLOGIN = 20;

  private static final int LAYOUT_ACTIVITYPHONECODELOGIN = 21;

  private static final int LAYOUT_ACTIVITYPHONELOGIN = 22;

  private static final int LAYOUT_ACTIVITYPICTUREQUALITY = 23;

  private static final int LAYOUT_ACTIVITYQUESTIONFEEDBACK = 24;

  private static final int LAYOUT_ACTIVITYSEARCHSONG = 25;

  private static final int LAYOUT_ACTIVITYSERVERHANG = 26;

  private static final int LAYOUT_ACTIVITYSERVICECAMERA = 27;

  private static final int LAYOUT_ACTIVITYSHOPDETAIL = 28;

  private static final int LAYOUT_ACTIVITYSINGERDETAIL = 29;

  private static final int LAYOUT_ACTIVITYSINGERLIST = 30;

  private static final int LAYOUT_ACTIVITYSONGLIST = 31;

  private static final int LAYOUT_ACTIVITYSPLASH = 32;

  private static final int LAYOUT_ACTIVITYUNIONLOGIN = 33;

  private static final int LAYOUT_ACTIVITYUSERINFO = 34;

  private static final int LAYOUT_ACTIVITYVARIETYDETAIL = 35;

  private static final int LAYOUT_ACTIVITYVARIETYMORE = 36;

  private static final int LAYOUT_ACTIVITYVARIETYSINGERMORE = 37;

  private static final int LAYOUT_ACTIVITYVIDEODETAIL = 38;

  private static final int LAYOUT_ACTIVITYVIPAGENT = 39;

  private static final int LAYOUT_ACTIVITYVIPEXCHANGE = 40;

  private static final int LAYOUT_ACTIVITYVIPUSERACCOUNT = 41;

  private static final int LAYOUT_ACTIVITYWECHATCAMERA = 42;

  /**
   * Fragment layouts continue the numbering right after the last activity value, 42, so the two
   * groups never share a number.
   */
  private static final int LAYOUT_FRAGMENTADVERTONE = 43;

  private static final int LAYOUT_FRAGMENTADVERTTWO = 44;

  private static final int LAYOUT_FRAGMENTAPPLICATIONCENTER = 45;

  private static final int LAYOUT_FRAGMENTHOMECHILDSPECIAL = 46;

  private static final int LAYOUT_FRAGMENTHOMEELDERSPECIAL = 47;

  private static final int LAYOUT_FRAGMENTHOMEORIGINALSONG = 48;

  private static final int LAYOUT_FRAGMENTHOMERECOMMEND = 49;

  private static final int LAYOUT_FRAGMENTHOMESHOP = 50;

  private static final int LAYOUT_FRAGMENTHOMESONGSTAND = 51;

  private static final int LAYOUT_FRAGMENTHOMEVARIETY = 52;

  private static final int LAYOUT_FRAGMENTINSTRUCTIONONE = 53;

  private static final int LAYOUT_FRAGMENTINSTRUCTIONTHREE = 54;

  private static final int LAYOUT_FRAGMENTINSTRUCTIONTWO = 55;

  /**
   * Keyed by R.layout resource id and valued by local id. The capacity of 55 equals the number of
   * puts below. A lookup of a layout id from another module reads as 0 instead of throwing, which
   * is what lets getDataBinder decline it quietly.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(55);

  static {
    // Runs once when the class is initialized, before any method can read the table. Each R.layout
    // value must appear once: a second put with the same key would replace the earlier mapping
    // rather than add one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_agreement, LAYOUT_ACTIVITYAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_already_ordered, LAYOUT_ACTIVITYALREADYORDERED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_instructions, LAYOUT_ACTIVITYAPPINSTRUCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_upgrade, LAYOUT_ACTIVITYAPPUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_upgrade_check, LAYOUT_ACTIVITYAPPUPGRADECHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clear_cache, LAYOUT_ACTIVITYCLEARCACHE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_country_area_activity, LAYOUT_ACTIVITYCOUNTRYAREAACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download_instructions, LAYOUT_ACTIVITYDOWNLOADINSTRUCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_handler_camera_sing, LAYOUT_ACTIVITYHANDLERCAMERASING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_handler_dangbei_pay, LAYOUT_ACTIVITYHANDLERDANGBEIPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_handler_shop_detail, LAYOUT_ACTIVITYHANDLERSHOPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_handler_video_collect, LAYOUT_ACTIVITYHANDLERVIDEOCOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_handler_video_detail, LAYOUT_ACTIVITYHANDLERVIDEODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_handler_xiaomi_pay, LAYOUT_ACTIVITYHANDLERXIAOMIPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_langulation_set_up, LAYOUT_ACTIVITYLANGULATIONSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more_application, LAYOUT_ACTIVITYMOREAPPLICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_original_singer, LAYOUT_ACTIVITYORIGINALSINGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_original_singer_list, LAYOUT_ACTIVITYORIGINALSINGERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_password_login, LAYOUT_ACTIVITYPASSWORDLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_code_login, LAYOUT_ACTIVITYPHONECODELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_login, LAYOUT_ACTIVITYPHONELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_picture_quality, LAYOUT_ACTIVITYPICTUREQUALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_question_feed_back, LAYOUT_ACTIVITYQUESTIONFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_song, LAYOUT_ACTIVITYSEARCHSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_server_hang, LAYOUT_ACTIVITYSERVERHANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service_camera, LAYOUT_ACTIVITYSERVICECAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shop_detail, LAYOUT_ACTIVITYSHOPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_singer_detail, LAYOUT_ACTIVITYSINGERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_singer_list, LAYOUT_ACTIVITYSINGERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_song_list, LAYOUT_ACTIVITYSONGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_union_login, LAYOUT_ACTIVITYUNIONLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info, LAYOUT_ACTIVITYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_variety_detail, LAYOUT_ACTIVITYVARIETYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_variety_more, LAYOUT_ACTIVITYVARIETYMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_variety_singer_more, LAYOUT_ACTIVITYVARIETYSINGERMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_detail, LAYOUT_ACTIVITYVIDEODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_agent, LAYOUT_ACTIVITYVIPAGENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_exchange, LAYOUT_ACTIVITYVIPEXCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_user_account, LAYOUT_ACTIVITYVIPUSERACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_we_chat_camera, LAYOUT_ACTIVITYWECHATCAMERA);
    // From here on the keys are fragment layouts, mapped to local ids 43 through 55.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_advert_one, LAYOUT_FRAGMENTADVERTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_advert_two, LAYOUT_FRAGMENTADVERTTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_application_center, LAYOUT_FRAGMENTAPPLICATIONCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_child_special, LAYOUT_FRAGMENTHOMECHILDSPECIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_elder_special, LAYOUT_FRAGMENTHOMEELDERSPECIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_original_song, LAYOUT_FRAGMENTHOMEORIGINALSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_recommend, LAYOUT_FRAGMENTHOMERECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_shop, LAYOUT_FRAGMENTHOMESHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_song_stand, LAYOUT_FRAGMENTHOMESONGSTAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_variety, LAYOUT_FRAGMENTHOMEVARIETY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_instruction_one, LAYOUT_FRAGMENTINSTRUCTIONONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_instruction_three, LAYOUT_FRAGMENTINSTRUCTIONTHREE);
    // Last put. After it the table holds one pair per local id from 1 to 55, matching the 55 cases
    // in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_instruction_two, LAYOUT_FRAGMENTINSTRUCTIONTWO);
  }

  /**
   * Builds the binding object for a single-root layout. layoutId is first translated through
   * INTERNAL_LAYOUT_ID_LOOKUP, and a result of 0 means this module has no such layout, so the
   * method returns null. For a known layout it requires a non-null tag equal to the expected
   * string, then constructs the binding with the given component and view. Example:
   * R.layout.activity_main maps to 16, the tag must equal "layout/activity_main_0", and an
   * ActivityMainBindingImpl comes back.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The lookup never throws; ids outside the table come back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every positive result lies in 1..55, and each of those has a case below that either returns
    // or throws. Control therefore reaches the final return null only when this test fails.
    if(localizedLayoutId > 0) {
      // The tag is read once from the passed view and then compared inside whichever case matches.
      final Object tag = view.getTag();
      // Checked before the switch, so a known layout whose view has no tag fails with this
      // RuntimeException, not with the per-layout IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: compare the tag, construct on a match, throw otherwise. The
      // tag is typed Object, so a tag that is not a String equal to the literal also ends in the
      // throw.
      switch(localizedLayoutId) {
        // Local id 1. Writing literal.equals(tag) keeps the comparison on the String side, so the
        // outcome depends only on String equality with the literal.
        case  LAYOUT_ACTIVITYAGREEMENT: {
          if ("layout/activity_agreement_0".equals(tag)) {
            return new ActivityAgreementBindingImpl(component, view);
          }
          // String concatenation calls the tag's toString, so the exception text shows exactly
          // what was received instead of the expected value.
          throw new IllegalArgumentException("The tag for activity_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALREADYORDERED: {
          if ("layout/activity_already_ordered_0".equals(tag)) {
            return new ActivityAlreadyOrderedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_already_ordered is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPINSTRUCTIONS: {
          if ("layout/activity_app_instructions_0".equals(tag)) {
            return new ActivityAppInstructionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_instructions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPUPGRADE: {
          if ("layout/activity_app_upgrade_0".equals(tag)) {
            return new ActivityAppUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPUPGRADECHECK: {
          if ("layout/activity_app_upgrade_check_0".equals(tag)) {
            return new ActivityAppUpgradeCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_upgrade_check is invalid. Received: " + tag);
        }
        // Local id 6. Like every case, the comparison is exact: a tag with extra characters, a
        // different suffix or different case fails and throws.
        case  LAYOUT_ACTIVITYCLEARCACHE: {
          if ("layout/activity_clear_cache_0".equals(tag)) {
            return new ActivityClearCacheBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clear_cache is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOUNTRYAREAACTIVITY: {
          if ("layout/activity_country_area_activity_0".equals(tag)) {
            return new ActivityCountryAreaActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_country_area_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOWNLOADINSTRUCTIONS: {
          if ("layout/activity_download_instructions_0".equals(tag)) {
            return new ActivityDownloadInstructionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_download_instructions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHANDLERCAMERASING: {
          if ("layout/activity_handler_camera_sing_0".equals(tag)) {
            return new ActivityHandlerCameraSingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_handler_camera_sing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHANDLERDANGBEIPAY: {
          if ("layout/activity_handler_dangbei_pay_0".equals(tag)) {
            return new ActivityHandlerDangbeiPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_handler_dangbei_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHANDLERSHOPDETAIL: {
          if ("layout/activity_handler_shop_detail_0".equals(tag)) {
            return new ActivityHandlerShopDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_handler_shop_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHANDLERVIDEOCOLLECT: {
          if ("layout/activity_handler_video_collect_0".equals(tag)) {
            return new ActivityHandlerVideoCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_handler_video_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHANDLERVIDEODETAIL: {
          if ("layout/activity_handler_video_detail_0".equals(tag)) {
            return new ActivityHandlerVideoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_handler_video_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHANDLERXIAOMIPAY: {
          if ("layout/activity_handler_xiaomi_pay_0".equals(tag)) {
            return new ActivityHandlerXiaomiPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_handler_xiaomi_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANGULATIONSETUP: {
          if ("layout/activity_langulation_set_up_0".equals(tag)) {
            return new ActivityLangulationSetUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_langulation_set_up is invalid. Received: " + tag);
        }
        // Local id 16. A view tagged "layout/activity_main_0" yields an ActivityMainBindingImpl.
        // Any other tag throws here, even one that names a different layout from this same table.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOREAPPLICATION: {
          if ("layout/activity_more_application_0".equals(tag)) {
            return new ActivityMoreApplicationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more_application is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORIGINALSINGER: {
          if ("layout/activity_original_singer_0".equals(tag)) {
            return new ActivityOriginalSingerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_original_singer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORIGINALSINGERLIST: {
          if ("layout/activity_original_singer_list_0".equals(tag)) {
            return new ActivityOriginalSingerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_original_singer_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPASSWORDLOGIN: {
          if ("layout/activity_password_login_0".equals(tag)) {
            return new ActivityPasswordLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_password_login is invalid. Received: " + tag);
        }
        // The login layouts at local ids 20, 21 and 22 have distinct tag strings. Because the
        // match is exact, a view inflated from one of them can't be bound as another.
        case  LAYOUT_ACTIVITYPHONECODELOGIN: {
          if ("layout/activity_phone_code_login_0".equals(tag)) {
            return new ActivityPhoneCodeLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_code_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHONELOGIN: {
          if ("layout/activity_phone_login_0".equals(tag)) {
            return new ActivityPhoneLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICTUREQUALITY: {
          if ("layout/activity_picture_quality_0".equals(tag)) {
            return new ActivityPictureQualityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_picture_quality is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUESTIONFEEDBACK: {
          if ("layout/activity_question_feed_back_0".equals(tag)) {
            return new ActivityQuestionFeedBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_question_feed_back is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHSONG: {
          if ("layout/activity_search_song_0".equals(tag)) {
            return new ActivitySearchSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_song is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERVERHANG: {
          if ("layout/activity_server_hang_0".equals(tag)) {
            return new ActivityServerHangBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_server_hang is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERVICECAMERA: {
          if ("layout/activity_service_camera_0".equals(tag)) {
            return new ActivityServiceCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_service_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHOPDETAIL: {
          if ("layout/activity_shop_detail_0".equals(tag)) {
            return new ActivityShopDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shop_detail is invalid. Received: " + tag);
        }
        // Worked case: layoutId R.layout.activity_singer_detail gives 29. If the view is tagged
        // "layout/activity_singer_list_0", the equals fails and the exception reports that
        // singer_list tag.
        case  LAYOUT_ACTIVITYSINGERDETAIL: {
          if ("layout/activity_singer_detail_0".equals(tag)) {
            return new ActivitySingerDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_singer_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSINGERLIST: {
          if ("layout/activity_singer_list_0".equals(tag)) {
            return new ActivitySingerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_singer_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSONGLIST: {
          if ("layout/activity_song_list_0".equals(tag)) {
            return new ActivitySongListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_song_list is invalid. Received: " + tag);
        }
        // Local id 32. The tag must be the whole string "layout/activity_splash_0"; a prefix of it
        // or a longer string fails.
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUNIONLOGIN: {
          if ("layout/activity_union_login_0".equals(tag)) {
            return new ActivityUnionLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_union_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFO: {
          if ("layout/activity_user_info_0".equals(tag)) {
            return new ActivityUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVARIETYDETAIL: {
          if ("layout/activity_variety_detail_0".equals(tag)) {
            return new ActivityVarietyDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_variety_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVARIETYMORE: {
          if ("layout/activity_variety_more_0".equals(tag)) {
            return new ActivityVarietyMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_variety_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVARIETYSINGERMORE: {
          if ("layout/activity_variety_singer_more_0".equals(tag)) {
            return new ActivityVarietySingerMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_variety_singer_more is invalid. Received: " + tag);
        }
        // activity_video_detail (38) and activity_handler_video_detail (13) are separate layouts
        // with separate local ids and tags, so a tag from the handler layout does not match here.
        case  LAYOUT_ACTIVITYVIDEODETAIL: {
          if ("layout/activity_video_detail_0".equals(tag)) {
            return new ActivityVideoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIPAGENT: {
          if ("layout/activity_vip_agent_0".equals(tag)) {
            return new ActivityVipAgentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_agent is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIPEXCHANGE: {
          if ("layout/activity_vip_exchange_0".equals(tag)) {
            return new ActivityVipExchangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_exchange is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIPUSERACCOUNT: {
          if ("layout/activity_vip_user_account_0".equals(tag)) {
            return new ActivityVipUserAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_user_account is invalid. Received: " + tag);
        }
        // Local id 42, the last activity case; the fragment cases continue from 43.
        case  LAYOUT_ACTIVITYWECHATCAMERA: {
          if ("layout/activity_we_chat_camera_0".equals(tag)) {
            return new ActivityWeChatCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_we_chat_camera is invalid. Received: " + tag);
        }
        // Fragment layouts are handled exactly like activity layouts. The method sees only a
        // layout id, a view and its tag, not which kind of component inflated the view.
        case  LAYOUT_FRAGMENTADVERTONE: {
          if ("layout/fragment_advert_one_0".equals(tag)) {
            return new FragmentAdvertOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_advert_one is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADVERTTWO: {
          if ("layout/fragment_advert_two_0".equals(tag)) {
            return new FragmentAdvertTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_advert_two is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPLICATIONCENTER: {
          if ("layout/fragment_application_center_0".equals(tag)) {
            return new FragmentApplicationCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_application_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMECHILDSPECIAL: {
          if ("layout/fragment_home_child_special_0".equals(tag)) {
            return new FragmentHomeChildSpecialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_child_special is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEELDERSPECIAL: {
          if ("layout/fragment_home_elder_special_0".equals(tag)) {
            return new FragmentHomeElderSpecialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_elder_special is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEORIGINALSONG: {
          if ("layout/fragment_home_original_song_0".equals(tag)) {
            return new FragmentHomeOriginalSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_original_song is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMERECOMMEND: {
          if ("layout/fragment_home_recommend_0".equals(tag)) {
            return new FragmentHomeRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMESHOP: {
          if ("layout/fragment_home_shop_0".equals(tag)) {
            return new FragmentHomeShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMESONGSTAND: {
          if ("layout/fragment_home_song_stand_0".equals(tag)) {
            return new FragmentHomeSongStandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_song_stand is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEVARIETY: {
          if ("layout/fragment_home_variety_0".equals(tag)) {
            return new FragmentHomeVarietyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_variety is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINSTRUCTIONONE: {
          if ("layout/fragment_instruction_one_0".equals(tag)) {
            return new FragmentInstructionOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_instruction_one is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINSTRUCTIONTHREE: {
          if ("layout/fragment_instruction_three_0".equals(tag)) {
            return new FragmentInstructionThreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_instruction_three is invalid. Received: " + tag);
        }
        // Local id 55, the highest in the table. It follows fragment_instruction_three (54)
        // because the numbering is alphabetical by name, and "three" sorts before "two".
        case  LAYOUT_FRAGMENTINSTRUCTIONTWO: {
          if ("layout/fragment_instruction_two_0".equals(tag)) {
            return new FragmentInstructionTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_instruction_two is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP; null tells the caller
    // this mapper has no binding for that layout.
    return null;
  }

  /**
   * Overload for bindings that span several root views. A null or empty array returns null before
   * any lookup, and only views[0] supplies the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload: 0 for layouts that are not in this module's
    // table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the remaining elements of the array are not inspected.
      final Object tag = views[0].getTag();
      // A known layout with an untagged first view still throws here, even though no case follows.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for each layout id in this module the method returns null once
      // the tag check passes.
      switch(localizedLayoutId) {
      }
    }
    // Reached for unknown layouts, and for known ones after the tag check.
    return null;
  }

  /**
   * Inverse of the tag checks in getDataBinder: given a tag string, it returns the R.layout id, or
   * 0 when the tag is null or unknown. Example: "layout/activity_splash_0" gives
   * R.layout.activity_splash, while "layout/activity_splash_1" is not a key and gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered before InnerLayoutIdLookup is touched, so it never forces that holder
    // class to initialize.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static block. The 55-entry
    // map is therefore built on the first non-null lookup, not when this outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check. Returning a missing key's null straight as
    // an int would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a variable id through InnerBrLookup. Ids 0, 1 and 2 give "_all", "holder" and "onClick";
   * any other id gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The result is passed through as is, so callers must handle null for ids outside 0..2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns two further mappers: first the one from the androidx base adapters package, then one
   * from another module's base package, in that order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds below. Each call builds a new list with new mapper
    // instances, so a caller may keep or change it without affecting later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Both entries share this class's simple name DataBinderMapperImpl. Inside this class that
    // simple name means the class itself, so the other two must be written fully qualified.
    result.add(new com.dorrenor.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the variable-name table. As a nested static class it is initialized only on first
   * use of sKeys, which happens in convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 matches the three puts below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Keys must be distinct: a repeated key would replace the earlier name instead of adding a
      // second one.
      sKeys.put(0, "_all");
      sKeys.put(1, "holder");
      sKeys.put(2, "onClick");
    }
  }

  /**
   * Holder for the tag-to-layout map used by getLayoutId. Its keys are the same literals that
   * getDataBinder checks, so the two lists must stay in step. A tag listed here whose layout is
   * missing from INTERNAL_LAYOUT_ID_LOOKUP would resolve to an id that getDataBinder then declines
   * with null.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the full tag strings, including the "layout/" prefix and the "_0" suffix, so only
     * an exact tag finds a match.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(55);

    static {
      // Example: "layout/activity_agreement_0" resolves to R.layout.activity_agreement, the same
      // layout that INTERNAL_LAYOUT_ID_LOOKUP maps to local id 1.
      sKeys.put("layout/activity_agreement_0", R.layout.activity_agreement);
      sKeys.put("layout/activity_already_ordered_0", R.layout.activity_already_ordered);
      sKeys.put("layout/activity_app_instructions_0", R.layout.activity_app_instructions);
      sKeys.put("layout/activity_app_upgrade_0", R.layout.activity_app_upgrade);
      sKeys.put("layout/activity_app_upgrade_check_0", R.layout.activity_app_upgrade_check);
      sKeys.put("layout/activity_clear_cache_0", R.layout.activity_clear_cache);
      sKeys.put("layout/activity_country_area_activity_0", R.layout.activity_country_area_activity);
      sKeys.put("layout/activity_download_instructions_0", R.layout.activity_download_instructions);
      sKeys.put("layout/activity_handler_camera_sing_0", R.layout.activity_handler_camera_sing);
      sKeys.put("layout/activity_handler_dangbei_pay_0", R.layout.activity_handler_dangbei_pay);
      sKeys.put("layout/activity_handler_shop_detail_0", R.layout.activity_handler_shop_detail);
      sKeys.put("layout/activity_handler_video_collect_0", R.layout.activity_handler_video_collect);
      sKeys.put("layout/activity_handler_video_detail_0", R.layout.activity_handler_video_detail);
      sKeys.put("layout/activity_handler_xiaomi_pay_0", R.layout.activity_handler_xiaomi_pay);
      sKeys.put("layout/activity_langulation_set_up_0", R.layout.activity_langulation_set_up);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_more_application_0", R.layout.activity_more_application);
      sKeys.put("layout/activity_original_singer_0", R.layout.activity_original_singer);
      sKeys.put("layout/activity_original_singer_list_0", R.layout.activity_original_singer_list);
      sKeys.put("layout/activity_password_login_0", R.layout.activity_password_login);
      sKeys.put("layout/activity_phone_code_login_0", R.layout.activity_phone_code_login);
      sKeys.put("layout/activity_phone_login_0", R.layout.activity_phone_login);
      sKeys.put("layout/activity_picture_quality_0", R.layout.activity_picture_quality);
      sKeys.put("layout/activity_question_feed_back_0", R.layout.activity_question_feed_back);
      sKeys.put("layout/activity_search_song_0", R.layout.activity_search_song);
      sKeys.put("layout/activity_server_hang_0", R.layout.activity_server_hang);
      sKeys.put("layout/activity_service_camera_0", R.layout.activity_service_camera);
      sKeys.put("layout/activity_shop_detail_0", R.layout.activity_shop_detail);
      sKeys.put("layout/activity_singer_detail_0", R.layout.activity_singer_detail);
      sKeys.put("layout/activity_singer_list_0", R.layout.activity_singer_list);
      sKeys.put("layout/activity_song_list_0", R.layout.activity_song_list);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_union_login_0", R.layout.activity_union_login);
      sKeys.put("layout/activity_user_info_0", R.layout.activity_user_info);
      sKeys.put("layout/activity_variety_detail_0", R.layout.activity_variety_detail);
      sKeys.put("layout/activity_variety_more_0", R.layout.activity_variety_more);
      sKeys.put("layout/activity_variety_singer_more_0", R.layout.activity_variety_singer_more);
      sKeys.put("layout/activity_video_detail_0", R.layout.activity_video_detail);
      sKeys.put("layout/activity_vip_agent_0", R.layout.activity_vip_agent);
      sKeys.put("layout/activity_vip_exchange_0", R.layout.activity_vip_exchange);
      sKeys.put("layout/activity_vip_user_account_0", R.layout.activity_vip_user_account);
      sKeys.put("layout/activity_we_chat_camera_0", R.layout.activity_we_chat_camera);
      // Fragment tags use the same "layout/<name>_0" form as the activity tags above.
      sKeys.put("layout/fragment_advert_one_0", R.layout.fragment_advert_one);
      sKeys.put("layout/fragment_advert_two_0", R.layout.fragment_advert_two);
      sKeys.put("layout/fragment_application_center_0", R.layout.fragment_application_center);
      sKeys.put("layout/fragment_home_child_special_0", R.layout.fragment_home_child_special);
      sKeys.put("layout/fragment_home_elder_special_0", R.layout.fragment_home_elder_special);
      sKeys.put("layout/fragment_home_original_song_0", R.layout.fragment_home_original_song);
      sKeys.put("layout/fragment_home_recommend_0", R.layout.fragment_home_recommend);
      sKeys.put("layout/fragment_home_shop_0", R.layout.fragment_home_shop);
      sKeys.put("layout/fragment_home_song_stand_0", R.layout.fragment_home_song_stand);
      sKeys.put("layout/fragment_home_variety_0", R.layout.fragment_home_variety);
      sKeys.put("layout/fragment_instruction_one_0", R.layout.fragment_instruction_one);
      sKeys.put("layout/fragment_instruction_three_0", R.layout.fragment_instruction_three);
      // Last of the 55 entries. It pairs with local id 55 in the outer table and with the final
      // case of the switch.
      sKeys.put("layout/fragment_instruction_two_0", R.layout.fragment_instruction_two);
    }
  }
}
