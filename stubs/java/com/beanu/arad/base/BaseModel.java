// Stands in for the Arad framework (com.beanu.arad), which no registry serves: the M of its MVP.
package com.beanu.arad.base;

public interface BaseModel {
}
