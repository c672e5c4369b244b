package com.WelveVel.GujaratiMulakshar.beans;

/**
 * A section of the month list; FragmentMonth keeps a list of them.
 */
public class SectionDataModel {
}
