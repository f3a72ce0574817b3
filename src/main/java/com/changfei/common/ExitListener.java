/*
 * Marker interface with no methods; the host example passes null where one is expected.
 */
package com.changfei.common;

public interface ExitListener {
}
