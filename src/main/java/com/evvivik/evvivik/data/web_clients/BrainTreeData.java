/*
 * Declares an empty class with no fields or methods.
 */
package com.evvivik.evvivik.data.web_clients;

public class BrainTreeData
{
}
