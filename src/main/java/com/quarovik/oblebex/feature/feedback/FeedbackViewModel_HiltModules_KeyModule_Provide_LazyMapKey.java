/*
 * Holds the FeedbackViewModel class name as a string, used as the lazy key of the KeyModule
 * marker.
 */
package com.quarovik.oblebex.feature.feedback;

public final class FeedbackViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FeedbackViewModel keepFieldType;

  public static String lazyClassKeyName = "com.quarovik.oblebex.feature.feedback.FeedbackViewModel";
}
