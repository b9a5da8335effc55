/*
 * Empty abstract base type that declares no fields or methods.
 */
package com.zalmevik.hitv.hicloud.util;

abstract public  class AbstractReport {

}
