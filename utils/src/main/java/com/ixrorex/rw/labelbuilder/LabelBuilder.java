package com.ixrorex.rw.labelbuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import antlr.RecognitionException;
import antlr.TokenStreamException;

/**
 * Builds label texts from a template: literal text with <code>${name}</code> references, each replaced by the
 * value given for that name (a null value gives empty text). <code>$$</code> stands for a literal <code>$</code>.
 * The template is parsed once, when the builder is made.
 */
public class LabelBuilder
{
	/** Literal texts and reference names, alternating, starting with a literal. */
	private final List<String> parts = new ArrayList<String>();

	public LabelBuilder(String template) throws RecognitionException, TokenStreamException
	{
		StringBuilder literal = new StringBuilder();
		for (int i = 0; i < template.length(); i++)
		{
			char c = template.charAt(i);
			if (c != '$')
				literal.append(c);
			else if (i + 1 < template.length() && template.charAt(i + 1) == '$')
				literal.append(template.charAt(++i));
			else
			{
				int end = template.indexOf('}', i);
				String name = end < 0 || template.charAt(i + 1) != '{' ? null : template.substring(i + 2, end);
				if (name == null || !name.matches("[A-Za-z_][A-Za-z0-9_]*"))
					throw new RecognitionException("Expected ${name} in label template '" + template + "'", null, 1, i + 1);
				parts.add(literal.toString());
				parts.add(name);
				literal.setLength(0);
				i = end;
			}
		}
		parts.add(literal.toString());
	}

	/**
	 * @param values the value of each name the template refers to
	 * @return the template with each reference replaced by its value's text
	 * @throws LabelBuilderException when a name the template refers to has no entry in the values
	 */
	public String build(Map<?, ?> values) throws RecognitionException, TokenStreamException, LabelBuilderException
	{
		StringBuilder label = new StringBuilder(parts.get(0));
		for (int i = 1; i < parts.size(); i += 2)
		{
			if (!values.containsKey(parts.get(i)))
				throw new LabelBuilderException("No value for '" + parts.get(i) + "' of the label template");
			Object value = values.get(parts.get(i));
			label.append(value == null ? "" : value).append(parts.get(i + 1));
		}
		return label.toString();
	}
}
