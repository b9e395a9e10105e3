package com.soltetec.globalsdk.api;

/**
 * System settings of the SDK kept by SoltetecApi; it carries no fields yet.
 */
public class DpsSystemsModel {
}
