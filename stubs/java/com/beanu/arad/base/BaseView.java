// Stands in for the Arad framework (com.beanu.arad), which no registry serves: the V of its MVP.
package com.beanu.arad.base;

/**
 * A screen a presenter talks to; ToolBarActivity and ToolBarFragment show these states in place of
 * the view with the id arad_content.
 */
public interface BaseView {

    void contentLoading();

    void contentLoadingComplete();

    void contentLoadingError();

    void contentLoadingEmpty();
}
