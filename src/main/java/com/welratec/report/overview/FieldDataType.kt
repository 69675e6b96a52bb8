/*
 * Declares eight constants with no fields or behaviour of their own.
 */
package com.welratec.report.overview

/**
 * How a column's values are read when the table sorts it.
 */
enum class FieldDataType {
    INT,
    DOUBLE,
    STRING,
    DURATION,
    DATE_TIME,
    DATE,
    SPEED,
    TIME
}
