/*
 * An empty class whose instances carry no data, only their type.
 */
package com.fenvorix.gzk.event;

public class CloseAskEvent {

}
