/*
 * Declares the method Hilt uses to inject members into a FeedbackActivity.
 */
package com.quarovik.oblebex.feature.feedback;

public interface FeedbackActivity_GeneratedInjector {
  void injectFeedbackActivity(FeedbackActivity feedbackActivity);
}
