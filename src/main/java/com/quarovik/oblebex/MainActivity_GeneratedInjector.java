/*
 * Lets a Dagger component inject fields into a MainActivity; ActivityC implements it.
 */
package com.quarovik.oblebex;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
