/*
 * Joins PresenterModel requests and PresenterView callbacks into one type, adding nothing.
 */
package com.garvonor.user.fywl.interf;

public interface Presenter extends PresenterModel,PresenterView{

}
