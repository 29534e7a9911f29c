/*
 * Declares the single hook through which a component injects a WiFiEquipmentActivity.
 */
package com.sq.bus_search_module.tab.action;

public interface WiFiEquipmentActivity_GeneratedInjector {
  void injectWiFiEquipmentActivity(WiFiEquipmentActivity wiFiEquipmentActivity);
}
