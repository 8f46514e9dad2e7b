package com.sytatec.worddistinguish.viewmodel;

// A row of free_number2 (same columns): marks that an account got its share reward.
public class FreeNumber2Bean extends FreeNumberBean {
}
