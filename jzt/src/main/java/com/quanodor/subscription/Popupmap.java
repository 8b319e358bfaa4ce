package com.quanodor.subscription;

/**
 * EventBus event to MapGaodeActivity: show the result sheet.
 */
public class Popupmap {
}
