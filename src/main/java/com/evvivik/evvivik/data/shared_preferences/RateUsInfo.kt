/*
 * Keeps a save counter and two tap flags in a private SharedPreferences file, exposing each one as
 * a property delegated to PreferencesVar. Each delegate's trailing lambda supplies the matching
 * RateUsInfoHolder constant as its default. The clear methods remove keys through apply(), which
 * writes in the background.
 */
package com.evvivik.evvivik.data.shared_preferences

import android.content.Context
import android.content.SharedPreferences
import com.criations.bulldog_runtime.IdentityAdapter
import com.criations.bulldog_runtime.PreferencesVar
import com.criations.bulldog_runtime.bullDogCtx

class RateUsInfo {
  /**
   * Named from javaClass.simpleName, so the file is "RateUsInfo". The key strings used by the
   * delegates and the remove calls must match exactly.
   */
  private val prefs: SharedPreferences = bullDogCtx.getSharedPreferences(javaClass.simpleName, Context.MODE_PRIVATE)

  var noOfProjectSaves: Int by PreferencesVar(prefs, IdentityAdapter(Int::class.javaObjectType), "noOfProjectSaves") { RateUsInfoHolder.noOfProjectSaves }
  var userTappedRate: Boolean by PreferencesVar(prefs, IdentityAdapter(Boolean::class.javaObjectType), "userTappedRate") { RateUsInfoHolder.userTappedRate }
  var userTappedSendFeedback: Boolean by PreferencesVar(prefs, IdentityAdapter(Boolean::class.javaObjectType), "userTappedSendFeedback") { RateUsInfoHolder.userTappedSendFeedback }

  fun clearNoOfProjectSaves() {
    prefs.edit().remove("noOfProjectSaves").apply()
  }

  fun clearUserTappedRate() {
    prefs.edit().remove("userTappedRate").apply()
  }

  fun clearUserTappedSendFeedback() {
    prefs.edit().remove("userTappedSendFeedback").apply()
  }

  /**
   * All three removals share one editor, so a single apply commits them together.
   */
  fun clearAll() {
    val editor = prefs.edit()
    editor.remove("noOfProjectSaves")
    editor.remove("userTappedRate")
    editor.remove("userTappedSendFeedback")
    editor.apply()
  }

  override fun toString(): String {
    return "RateUsInfo  noOfProjectSaves=$noOfProjectSaves, userTappedRate=$userTappedRate, userTappedSendFeedback=$userTappedSendFeedback,"
  }
}
