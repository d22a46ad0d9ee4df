/*
 * Creates FeedbackViewModel instances from a UserRepository provider. Each get() fetches a
 * repository and passes it to the constructor through newInstance.
 */
package com.quarovik.oblebex.feature.feedback;

import com.quarovik.oblebex.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private FeedbackViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Builds a new view model each time, because this factory keeps no instance of its own.
   */
  @Override
  public FeedbackViewModel get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static FeedbackViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new FeedbackViewModel_Factory(userRepositoryProvider);
  }

  public static FeedbackViewModel newInstance(UserRepository userRepository) {
    return new FeedbackViewModel(userRepository);
  }
}
