/*
 * Default values for RateUsInfo's properties. The Bulldog name matches that class.
 */
package com.evvivik.evvivik.data.shared_preferences

import com.criations.bulldog_annotations.Bulldog

@Bulldog(name = "RateUsInfo") object RateUsInfoHolder {
  const val noOfProjectSaves = 0
  const val userTappedRate = false
  const val userTappedSendFeedback = false
}
