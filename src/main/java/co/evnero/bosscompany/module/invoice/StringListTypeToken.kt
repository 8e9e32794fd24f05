/*
 * Fixes TypeToken's parameter to List<String>, keeping the element type readable at runtime.
 */
package co.evnero.bosscompany.module.invoice

import j4.k.c.a0.a as TypeToken

class StringListTypeToken : TypeToken<List<String>>()
