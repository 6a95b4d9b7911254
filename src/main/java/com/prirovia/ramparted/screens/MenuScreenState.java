/*
 * Three states a menu screen can be in: normal, choosing conquer, choosing creep.
 */
package com.prirovia.ramparted.screens;

public enum MenuScreenState {

	NORMAL,
	CHOOSING_CONQUER,
	CHOOSING_CREEP;
	
}
