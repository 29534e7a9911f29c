/*
 * An empty class whose instances carry no data and differ only by type and identity.
 */
package com.sq.common_module.common.event

class EcpmSplashEvent {
}
