/*
 * Subclasses the push SDK's PushService without adding or overriding anything.
 */
package com.jalrabex.topsroboteer.gtService;

import com.igexin.sdk.PushService;

public class DemoPushService extends PushService {
}
