/*
 * Wraps Firebase Analytics event logging in one singleton. Each logging method builds an event
 * name, sometimes from enum values or a caller-supplied prefix, and attaches parameters through
 * the logEvent builder or a raw Bundle. All logging goes through the lazily created
 * firebaseAnalytics property, so the first logging call or initFirebaseAnalytics creates the
 * instance, and no other state is kept. Separately, getReferrer resolves an activity's referrer:
 * it uses the platform API on API 22 and later and falls back to reading the launching intent's
 * extras.
 */
package com.sylerel.medical.app.utils.analytics

import android.app.Activity
import android.content.Intent
import android.net.ParseException
import android.net.Uri
import android.os.Build
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.sylerel.medical.app.ads.AdsConst

object TrackerUtils {
	
	private const val DIRECT: String = "direct"
	private const val NONE: String = "none"
	private const val ORGANIC: String = "organic"
	private const val REFERRAL: String = "referral"

	/**
	 * Key of the string extra that getReferrerCompatible reads when no Uri referrer extra is
	 * present.
	 */
	private const val REFERRER_NAME: String = "android.intent.extra.REFERRER_NAME"
	private const val QUICK_SEARCH_BOX: String = "com.google.android.googlequicksearchbox"
	private const val APP_CRAWLER: String = "com.google.appcrawler"

	private const val REFERRER_PARAM: String = "utm_source"
	private const val MEDIUM_PARAM: String = "utm_medium"


	/**
	 * Created on first access by any logging method or by initFirebaseAnalytics; Kotlin's default
	 * lazy is synchronized, so concurrent first calls share one instance.
	 */
	private val firebaseAnalytics: FirebaseAnalytics by lazy {
		Firebase.analytics
	}


	object CONTENT_TYPE {
		const val ARTICLE: String = "article"
	}

	/**
	 * The constructor argument is not stored; toString lowercases the constant's own name instead,
	 * so REASON yields "reason" and MESSAGE yields "message".
	 */
	enum class PARAM(@Suppress("UNUSED_PARAMETER") name: String) {
		REASON("reason"), MESSAGE("message");

		override fun toString(): String {
			return name.lowercase()
		}
	}

	enum class TrackerName {
		APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER
	}


	private const val PROPERTY_ID_GLOBAL: String = "YOUR_PROPERTY_ID_GLOBAL"
	private const val PROPERTY_ID_FREE: String = "YOUR_PROPERTY_ID_FREE"

	@JvmStatic
	fun ad_impression_custom_revenue(adsNetwork: AdsConst.NETWORKS, adSource: String, adUnitName: String, adFormat: AdsConst.AD_FORMAT, revenue: Double, currencyCode : String) {

		firebaseAnalytics.logEvent("ad_impression_custom_revenue") {
			param(FirebaseAnalytics.Param.AD_PLATFORM, adsNetwork.toString())
			param(FirebaseAnalytics.Param.AD_SOURCE, adSource)
			param(FirebaseAnalytics.Param.AD_FORMAT, adFormat.toString())
			param(FirebaseAnalytics.Param.AD_UNIT_NAME, adUnitName)
			param(FirebaseAnalytics.Param.VALUE, revenue)
			param(FirebaseAnalytics.Param.CURRENCY, currencyCode)
		}

	}


	@JvmStatic
	fun ad_show_failed(adsNetwork: AdsConst.NETWORKS, adFormat: AdsConst.AD_FORMAT, reason : String) {

		// The event name embeds the toString of both enums in the form
		// "ad_show_failed_<format>_<network>", giving each format and network pair its own event;
		// the reason string goes into the VALUE parameter.
		firebaseAnalytics.logEvent("ad_show_failed_" + adFormat + "_" + adsNetwork) {
			param(FirebaseAnalytics.Param.VALUE, reason)
		}

	}

	@JvmStatic
	fun custom_inapp_purcache() {
		firebaseAnalytics.logEvent("custom_inapp_purcache") {}
	}


	@Suppress("DEPRECATION")
	private fun getReferrerCompatible(activity: Activity): Uri? {
		val intent = activity.intent
		// The Uri extra takes priority; the string extra is consulted only when this is null.
		val referrer = intent.getParcelableExtra<Uri>(Intent.EXTRA_REFERRER)
		if (referrer != null) {
			return referrer
		}

		val referrerName = intent.getStringExtra(REFERRER_NAME)
		if (referrerName != null) {
            // If parsing throws ParseException, the caller gets null instead of the exception.
            return try {
				Uri.parse(referrerName)
			} catch (exception: ParseException) {
				return null
			}
		}

		return null
	}


	/**
	 * Returns the referrer of the activity; before API 22 it is read from the
	 * launching intent's extras.
	 */
	fun getReferrer(activity: Activity): Uri? {
		// Activity.getReferrer exists only from API 22 (LOLLIPOP_MR1), so older devices take the
		// intent-extra path.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			return activity.referrer
		} else {
			return getReferrerCompatible(activity)
		}
	}



	@JvmStatic
	fun initFirebaseAnalytics() {
		// Reading the property forces the lazy initializer, so the instance is created here rather
		// than on the first logged event.
		firebaseAnalytics
	}

	
	@JvmStatic
	fun premium_bay(bayOn: Int) {

		firebaseAnalytics.logEvent("premium_bay") {
			// The Int is widened to Long because the builder's param overloads take Long, Double,
			// String or Bundle values.
			param("bay", bayOn.toLong())
		}

	}

	@JvmStatic
	fun rateDialogFeedbackNo() {

		firebaseAnalytics.logEvent("rate_dialog_feedback_no") {}

	}

	@JvmStatic
	fun rateDialogFeedbackYes() {
		
		firebaseAnalytics.logEvent("rate_dialog_feedback_yes") {}

	}

	@JvmStatic
	fun rateDialogRateNo() {
		
		firebaseAnalytics.logEvent("rate_dialog_rate_no") {}

	}

	@JvmStatic
	fun rateDialogRateYes() {
		
		firebaseAnalytics.logEvent("rate_dialog_rate_yes") {}

	}

	@JvmStatic
	fun rateDialogShow() {
		
		firebaseAnalytics.logEvent("rate_dialog_show") {}

	}


	@JvmStatic
	fun trackerEvent(category: String, action: String?, label: String?) {
		val bundle = Bundle()
		// A "share" category is mapped onto the standard content-type, item-id and method keys;
		// every other category stores action and label under the custom keys "action" and "label".
		if ("share" == category) {
			bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "details")
			bundle.putString(FirebaseAnalytics.Param.ITEM_ID, label)
			bundle.putString(FirebaseAnalytics.Param.METHOD, action)
		} else {
			bundle.putString("action", action)
			bundle.putString("label", label)
		}
        // Only spaces are replaced, so "rate app" becomes "rate_app"; any other characters pass
        // through to the event name unchanged.
        firebaseAnalytics.logEvent(category.replace(" ", "_"), bundle)
    }

	@JvmStatic
	fun trackerScreen(screenName: String) {
		firebaseAnalytics.logEvent("screen") {
			param("screen", screenName)
		}
	}




	fun actionPdf_click_menu_item() {
		firebaseAnalytics.logEvent("actionPdf_click_menu_item") {}
	}
	fun actionPdf_printPdf() {
		firebaseAnalytics.logEvent("actionPdf_printPdf") {}
	}

	fun actionPdf_show_rewarded() {
		firebaseAnalytics.logEvent("actionPdf_show_rewarded") {}
	}

	
	fun ad_click_custom(adsNetwork: AdsConst.NETWORKS, adFormat: AdsConst.AD_FORMAT) {

		// Three events are logged at growing detail: one overall, one per format and one per
		// format and network. adsNetwork affects only the third name.
		firebaseAnalytics.logEvent("ad_click_custom") {}
		firebaseAnalytics.logEvent("ad_click_custom_" + adFormat) {}
		firebaseAnalytics.logEvent("ad_click_custom_" + adFormat + "_" + adsNetwork) {}

	}

	fun ad_failed_to_load(adsNetwork: AdsConst.NETWORKS, adFormat: AdsConst.AD_FORMAT, reason : String) {

		firebaseAnalytics.logEvent("ad_failed_to_load_" + adFormat + "_" + adsNetwork) {
			param(FirebaseAnalytics.Param.VALUE, reason)
		}

	}

	fun ad_impression_custom(adsNetwork: AdsConst.NETWORKS, adFormat: AdsConst.AD_FORMAT) {
		
		// Uses the same three-level pattern as ad_click_custom, but the overall event name keeps
		// its trailing underscore.
		firebaseAnalytics.logEvent("ad_show_custom_") {}
		firebaseAnalytics.logEvent("ad_show_custom_" + adFormat) {}
		firebaseAnalytics.logEvent("ad_show_custom_" + adFormat + "_" + adsNetwork) {}

	}


	fun ad_impression_revenue(adsPlatform: String, networkName: String, adsTypeFormat: String, adUnitName: String, revenue: Double, currencyCode : String) {

		// Unlike ad_impression_custom_revenue, this method logs the "ad_impression" event name and
		// puts the network under SOURCE rather than AD_SOURCE. The revenue is passed as a Double
		// in VALUE.
		firebaseAnalytics.logEvent("ad_impression") {
			param(FirebaseAnalytics.Param.AD_PLATFORM, adsPlatform)
			param(FirebaseAnalytics.Param.SOURCE, networkName)
			param(FirebaseAnalytics.Param.AD_FORMAT, adsTypeFormat)
			param(FirebaseAnalytics.Param.AD_UNIT_NAME, adUnitName)
			param(FirebaseAnalytics.Param.CURRENCY, currencyCode)
			param(FirebaseAnalytics.Param.VALUE, revenue)
		}

	}


	fun campaign_details(source: String, medium: String, campaign: String, term: String) {

		firebaseAnalytics.logEvent("campaign_details") {
			param(FirebaseAnalytics.Param.SOURCE, source)
			param(FirebaseAnalytics.Param.MEDIUM, medium)
			param(FirebaseAnalytics.Param.CAMPAIGN, campaign)
			param(FirebaseAnalytics.Param.TERM, term)
		}
	}




	fun clearHistory() {
		firebaseAnalytics.logEvent("clear_histsory") {}
    }

	fun clickExportImportLists() {
		firebaseAnalytics.logEvent("click_export_import_lists") {}
	}

	fun clickExportLists(typeExport: String) {
		firebaseAnalytics.logEvent("click_export_lists") {
			param("type", typeExport)
		}
	}

	fun clickImportLists(typeExport: String) {
		firebaseAnalytics.logEvent("click_import_lists") {
			param("type", typeExport)
		}

	}


	fun consent_form_failed(errorCode: Int, message: String) {
		firebaseAnalytics.logEvent("consent_form__failed") {
			// The key comes from PARAM.REASON.toString(), which gives "reason", and the error code
			// is widened to Long.
			param(PARAM.REASON.toString(), errorCode.toLong())
			param(PARAM.MESSAGE.toString(), message)
		}
    }


	fun crosspromo_banner_close_ads_premium_bay() {
		firebaseAnalytics.logEvent("cp_banner_close_ads_premium_bay") {}
	}

	fun crosspromo_click(id: Int) {
		val bundle = Bundle()
		// Logs through the Bundle overload instead of the builder; the id stays an Int.
		bundle.putInt("id", id)
		firebaseAnalytics.logEvent("cp_click", bundle)
	}

	fun crosspromo_icon_close_ads_premium_bay() {
		firebaseAnalytics.logEvent("cp_icon_close_ads_premium_bay") {}
	}

	fun crosspromo_show(id: Int) {
		val bundle = Bundle()
		bundle.putInt("id", id)
		firebaseAnalytics.logEvent("cp_show", bundle)
	}




	fun in_app_link_click(langCode: String, pageFrom: String, urlTo: String) {
		firebaseAnalytics.logEvent("in_app_link_click") {
			param("langCode", langCode)
			param("pageFrom", pageFrom)
			param("urlTo", urlTo)
		}

	}


	fun previewLinkAddWatchLater(from: String, to: String) {
		firebaseAnalytics.logEvent("preview_link_add_watch_later") {
			param("from", from)
			param("to", to)
		}

	}


	fun previewLinkOpen(type: Int, from: String, to: String) {
		firebaseAnalytics.logEvent("preview_link_open") {
			// The Int type is widened to Long for the param builder.
			param("type", type.toLong())
			param("from", from)
			param("to", to)
		}

	}


	fun previewLinkShow(type: Int, url: String) {
		firebaseAnalytics.logEvent("preview_link_show") {
			param("type", type.toLong())
			param("url", url)
		}

	}


	fun previewLinkShowEmptyLink(url: String) {
		firebaseAnalytics.logEvent("preview_link_show_empty_link") {
			param("url", url)
		}

	}




	fun rewarded_ads_dialog_cancel(prefix: String) {
		// Hyphens in the prefix become underscores, so "main-menu" produces
		// "main_menu_rewarded_ads_dialog_cancel".
		val eventtToLog = prefix.replace("-", "_") + "_rewarded_ads_dialog_cancel"
		firebaseAnalytics.logEvent(eventtToLog) {}

    }


    fun rewarded_ads_dialog_premium_bay(prefix: String) {
		val eventtToLog = prefix.replace("-", "_") + "_rewarded_ads_dialog_premium_bay"
		firebaseAnalytics.logEvent(eventtToLog) {}
	}


	fun rewarded_ads_dialog_show(place : String) {
		firebaseAnalytics.logEvent("rewarded_ads_dialog_show") {
			param("place", place)
		}
	}


	fun rewarded_ads_dialog_show_ads(place : String) {
		// Logs two events: a fixed-name one that carries place as a parameter, then one whose name
		// embeds place with its hyphens turned into underscores.
		firebaseAnalytics.logEvent("rewarded_ads_dialog_show_ads_show") {
			param("place", place)
		}

		val eventtToLog = place.replace("-", "_") + "_rewarded_ads_dialog_show_ads"
		firebaseAnalytics.logEvent(eventtToLog) {}

	}


	fun rewarded_ads_success(place : String) {
		firebaseAnalytics.logEvent("rewarded_ads_success") {
			param("place", place)
		}
	}

	

	fun search(lang: String, searchText: String) {

		firebaseAnalytics.logEvent("search") {
			// The term joins language and text as a path, so "en" and "aspirin" give
			// "/en/aspirin".
			param(FirebaseAnalytics.Param.SEARCH_TERM, "/$lang/$searchText")
		}
	}

	fun searchEmpty(lang: String, searchText: String) {
		firebaseAnalytics.logEvent("search_empty") {
			param(FirebaseAnalytics.Param.SEARCH_TERM, "/$lang/$searchText")
		}
    }


	fun share(packName: String, fullname: String) {
		firebaseAnalytics.logEvent("share") {
			param(FirebaseAnalytics.Param.CONTENT_TYPE, "article")
			param(FirebaseAnalytics.Param.ITEM_ID, fullname)
			// Uses the literal key "method" for the package name, while the content type is fixed
			// to "article".
			param("method", packName)
		}
	}

	fun shareApp() {
		firebaseAnalytics.logEvent("share_app") {}
	}

	fun showSelectScanDialog() {
		firebaseAnalytics.logEvent("show_select_scan_dialog") {}
	}


	fun viewItem(contentType: String, lang: String, name: String) {

		firebaseAnalytics.logEvent("select_content") {
			param(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
			// Logs the "select_content" event, with the item id in the same "/lang/name" form that
			// search uses.
			param(FirebaseAnalytics.Param.ITEM_ID, "/$lang/$name")
		}
	}


}
