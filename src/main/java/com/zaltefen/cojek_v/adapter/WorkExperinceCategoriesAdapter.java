package com.zaltefen.cojek_v.adapter;

/**
 * The type of SignUpActivity's categories_adapter field; nothing creates it.
 */
public class WorkExperinceCategoriesAdapter {
}
