/*
 * Injects MainApplication's fields; the root component SingletonC implements this method.
 */
package com.quarovik.oblebex;

public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
